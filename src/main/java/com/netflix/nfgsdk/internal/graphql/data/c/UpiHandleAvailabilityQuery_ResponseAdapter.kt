/*
 * Reads and writes the upiHandleAvailability answer. AuthFailureError handles the outer object,
 * and AvailabilityAdapter reads the member's __typename together with its localizedDescription or
 * alert. DescriptionAdapter hands a description object straight to a fragment reader. AlertAdapter
 * reads the alert's __typename, rewinds and lets a fragment reader read the same object again.
 * That rewind works only because alerts are read through obj(true), which buffers the object
 * first.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError.AlertFieldsAdapter
import com.netflix.nfgsdk.internal.graphql.data.fragment.ParseErrorAdapters.ParseErrorAdapter
import com.netflix.nfgsdk.internal.graphql.data.UpiHandleAvailabilityQuery

/**
 * Adapters of the handle-availability answer ([UpiHandleAvailabilityQuery.AuthFailureError]).
 */
object UpiHandleAvailabilityQuery_ResponseAdapter {
    object AuthFailureError : Adapter<UpiHandleAvailabilityQuery.AuthFailureError> {
        private val names = listOf("upiHandleAvailability")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiHandleAvailabilityQuery.AuthFailureError {
            var availability: UpiHandleAvailabilityQuery.UpiHandleAvailability? = null
            // With one name, selectName returns 0 only for upiHandleAvailability; any other result
            // ends the loop, and a missing key leaves availability null.
            while (reader.selectName(names) == 0) {
                // Not buffered, since AvailabilityAdapter reads its object in one pass without
                // rewinding.
                availability = AvailabilityAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
            }
            return UpiHandleAvailabilityQuery.AuthFailureError(availability)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiHandleAvailabilityQuery.AuthFailureError) {
            writer.name("upiHandleAvailability")
            // The key is always written, as JSON null when there is no availability.
            AvailabilityAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.upiHandleAvailability)
        }
    }

    /** Reads the type name and the member's field (localizedDescription or alert) in one pass. */
    object AvailabilityAdapter : Adapter<UpiHandleAvailabilityQuery.UpiHandleAvailability> {
        /**
         * Indexes 0, 1 and 2 here are the branches of the when in fromJson.
         */
        private val names = listOf("__typename", "localizedDescription", "alert")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiHandleAvailabilityQuery.UpiHandleAvailability {
            var typename: String? = null
            var description: UpiHandleAvailabilityQuery.LocalizedDescription? = null
            var alert: UpiHandleAvailabilityQuery.Alert? = null
            while (true) {
                when (reader.selectName(names)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Both member fields are parsed whenever present, before the typename is
                    // known; the one that does not match the typename is dropped below.
                    1 -> description = DescriptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    2 -> alert = AlertAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The check follows the loop, so __typename may come after localizedDescription or
            // alert in the object.
            check(typename != null) { "__typename was not found" }
            // For typename UPIHandleUnavailableError the result holds null, then
            // OnUPIHandleUnavailableError(alert); for a typename matching neither string both
            // wrappers are null.
            return UpiHandleAvailabilityQuery.UpiHandleAvailability(
                typename,
                if (typename == "UPIHandleAvailable") UpiHandleAvailabilityQuery.OnUPIHandleAvailable(description) else null,
                if (typename == "UPIHandleUnavailableError") UpiHandleAvailabilityQuery.OnUPIHandleUnavailableError(alert) else null
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiHandleAvailabilityQuery.UpiHandleAvailability) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Only a non-null wrapper adds its key, so a value built from an unknown typename
            // writes just __typename.
            value.onUPIHandleAvailable?.let {
                writer.name("localizedDescription")
                DescriptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, it.localizedDescription)
            }
            value.onUPIHandleUnavailableError?.let {
                writer.name("alert")
                AlertAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, it.alert)
            }
        }
    }

    object DescriptionAdapter : Adapter<UpiHandleAvailabilityQuery.LocalizedDescription> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiHandleAvailabilityQuery.LocalizedDescription {
            // No typename pass or rewind here: the fragment reader consumes the object and the
            // typename is taken from its result.
            val fields = ParseErrorAdapter.read(reader, customScalarAdapters)
            return UpiHandleAvailabilityQuery.LocalizedDescription(fields.__typename, fields)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiHandleAvailabilityQuery.LocalizedDescription) {
            // The separate typename on LocalizedDescription is not written; only what the fragment
            // writer emits goes out.
            ParseErrorAdapter.write(writer, customScalarAdapters, value.localizedStringFields)
        }
    }

    /** The alert: its type name, then its alertFields read again from the object's start. */
    object AlertAdapter : Adapter<UpiHandleAvailabilityQuery.Alert> {
        private val names = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiHandleAvailabilityQuery.Alert {
            var typename: String? = null
            while (reader.selectName(names) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            check(typename != null) { "__typename was not found" }
            // Rewinding needs the buffered reader that obj(true) gives at both uses in
            // AvailabilityAdapter.
            reader.rewind()
            return UpiHandleAvailabilityQuery.Alert(typename, AlertFieldsAdapter.read(reader, customScalarAdapters))
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiHandleAvailabilityQuery.Alert) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment writer adds its fields into the same open object, so no beginObject or
            // endObject appears here.
            AlertFieldsAdapter.write(writer, customScalarAdapters, value.alertFields)
        }
    }
}
