/*
 * Defines the SetHandle GraphQL mutation, which sends one required handle string and reads back a
 * union: success with the new full handle, or one of three error types that each carry an alert
 * dialog. The response adapters are private objects. DataAdapter reads upiSetHandle and
 * OutcomeAdapter reads the union in one pass, choosing the branch by __typename. HandleAdapter
 * reads the handle, and AlertAdapter reads the alert type name before handing the rewound reader
 * to AlertFieldsAdapter.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.d.Mutation as MutationType
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError.AlertFieldsAdapter

/**
 * Mutation that sets the profile's public handle. The outcome is the new handle, or an alert of
 * the moderation, unavailable or validation error.
 */
class SetHandleMutation(val handle: String) : Mutation<SetHandleMutation.NoConnectionError> {

    /** The data: the outcome. */
    data class NoConnectionError(val upiSetHandle: Outcome?) : Mutation.Data {
        fun ParseError() = upiSetHandle
    }

    /** The outcome; only the member of its type is set. */
    data class Outcome(
        val __typename: String,
        val onUPISetHandleSuccess: Success?,
        val onUPIHandleModerationError: ModerationError?,
        val onUPIHandleUnavailableError: UnavailableError?,
        val onUPIHandleValidationError: ValidationError?
    ) {
        /**
         * Each accessor returns one property. NoConnectionError() gives the type name,
         * ParseError() the success branch, AuthFailureError() moderation, NetworkError()
         * unavailable and JSONException() validation.
         */
        fun NoConnectionError() = __typename
        fun ParseError() = onUPISetHandleSuccess
        fun AuthFailureError() = onUPIHandleModerationError
        fun NetworkError() = onUPIHandleUnavailableError
        fun JSONException() = onUPIHandleValidationError
    }

    /**
     * OutcomeAdapter builds this whenever the type name is UPISetHandleSuccess, even if no handle
     * field was read, so handle may be null.
     */
    data class Success(val handle: Request?) {
        fun AuthFailureError() = handle
    }

    /** The handle that was set. */
    data class Request(val fullHandle: String?)

    /**
     * The three error branches share one shape, a nullable alert; only their accessor names
     * differ.
     */
    data class ModerationError(val alert: Alert?) {
        fun AuthFailureError() = alert
    }

    data class UnavailableError(val alert: Alert?) {
        fun NoConnectionError() = alert
    }

    data class ValidationError(val alert: Alert?) {
        fun JSONException() = alert
    }

    /**
     * All three accessors return the same alertFields. __typename is the alert's own type name,
     * read before the fragment.
     */
    data class Alert(val __typename: String, val alertFields: AlertFields) {
        fun NoConnectionError() = alertFields
        fun ParseError() = alertFields
        fun AuthFailureError() = alertFields
    }

    override fun id(): String = ""

    override fun name(): String = "SetHandle"

    /**
     * Every branch selects only handle or alert, so OutcomeAdapter can read all four branches with
     * the three names __typename, handle and alert.
     */
    override fun document(): String =
        "mutation SetHandle(\$handle: String!) { upiSetHandle(handle: \$handle) { __typename ... on UPISetHandleSuccess { handle { fullHandle } } ... on UPIHandleModerationError { alert { __typename ...alertFields } } ... on UPIHandleUnavailableError { alert { __typename ...alertFields } } ... on UPIHandleValidationError { alert { __typename ...alertFields } } } }  fragment localizedStringFields on LocalizedString { __typename value }  fragment alertFields on AlertDialog { title { __typename ...localizedStringFields } message { __typename ...localizedStringFields } errorCode dismissAction { label { __typename ...localizedStringFields } } secondaryAction { label { __typename ...localizedStringFields } } }"

    /**
     * The one variable is non-null here and declared String! in the document, so the plain
     * StringAdapter is used.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("handle")
        StringAdapter.toJson(writer, customScalarAdapters, handle)
    }

    override fun adapter(): Adapter<NoConnectionError> = DataAdapter.obj()

    /**
     * The root field is named data and typed as the Mutation root type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type).build()

    /**
     * Reads the only selected field. If upiSetHandle never appears, the outcome stays null instead
     * of failing.
     */
    private object DataAdapter : Adapter<NoConnectionError> {
        private val names = listOf("upiSetHandle")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NoConnectionError {
            var outcome: Outcome? = null
            // The loop ends once selectName stops returning 0. A repeated upiSetHandle key keeps
            // the last value read.
            while (reader.selectName(names) == 0) {
                outcome = OutcomeAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
            }
            return NoConnectionError(outcome)
        }

        // Writes the field even when the outcome is null, through the nullable wrapper.
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NoConnectionError) {
            writer.name("upiSetHandle")
            OutcomeAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.upiSetHandle)
        }
    }

    /** Reads the type name and the member's field (handle or alert) in one pass over the object. */
    private object OutcomeAdapter : Adapter<Outcome> {
        /**
         * Positions in this list are the indexes that selectName returns in fromJson.
         */
        private val names = listOf("__typename", "handle", "alert")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Outcome {
            var typename: String? = null
            var handle: Request? = null
            var alert: Alert? = null
            // Fields may arrive in any order, so all three are collected before the branch is
            // chosen. The loop stops on any index other than 0, 1 or 2.
            while (true) {
                when (reader.selectName(names)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> handle = HandleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the alert object so that AlertAdapter can rewind over it.
                    2 -> alert = AlertAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing __typename makes check throw IllegalStateException, because no branch can
            // be chosen without it.
            check(typename != null) { "__typename was not found" }
            // Only the branch whose name equals the type name is built. For example,
            // UPIHandleValidationError with alert A gives null, null, null and ValidationError(A).
            // An unknown type name leaves all four null and drops whatever handle or alert was
            // read.
            return Outcome(
                typename,
                if (typename == "UPISetHandleSuccess") Success(handle) else null,
                if (typename == "UPIHandleModerationError") ModerationError(alert) else null,
                if (typename == "UPIHandleUnavailableError") UnavailableError(alert) else null,
                if (typename == "UPIHandleValidationError") ValidationError(alert) else null
            )
        }

        /**
         * Writes the type name first, then the handle only for a success outcome.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Outcome) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            value.onUPISetHandleSuccess?.let {
                writer.name("handle")
                HandleAdapter.obj().nullable().toJson(writer, customScalarAdapters, it.handle)
            }
            // Takes the alert of the first non-null branch, in the order moderation, unavailable,
            // validation. A success outcome, or an error branch whose alert is null, writes no
            // alert field.
            val alert = value.onUPIHandleModerationError?.alert ?: value.onUPIHandleUnavailableError?.alert
                ?: value.onUPIHandleValidationError?.alert
            if (alert != null) {
                writer.name("alert")
                AlertAdapter.obj(true).toJson(writer, customScalarAdapters, alert)
            }
        }
    }

    /**
     * A missing fullHandle leaves it null instead of failing, because NullableStringAdapter
     * accepts null.
     */
    private object HandleAdapter : Adapter<Request> {
        private val names = listOf("fullHandle")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request {
            var fullHandle: String? = null
            while (reader.selectName(names) == 0) {
                fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            }
            return Request(fullHandle)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request) {
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }
    }

    /** The alert: its type name, then its alertFields read again from the object's start. */
    private object AlertAdapter : Adapter<Alert> {
        private val names = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Alert {
            var typename: String? = null
            // Reads only __typename; any other name ends the loop.
            while (reader.selectName(names) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            check(typename != null) { "__typename was not found" }
            // rewind returns to the start of the buffered object, so AlertFieldsAdapter sees every
            // field, including those passed while looking for __typename. This depends on the
            // obj(true) buffering at the call sites.
            reader.rewind()
            return Alert(typename, AlertFieldsAdapter.read(reader, customScalarAdapters))
        }

        /**
         * Writes the type name, then the fragment's fields into the same object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Alert) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            AlertFieldsAdapter.write(writer, customScalarAdapters, value.alertFields)
        }
    }
}
