/*
 * Reads and writes the result of a stat submission. StatSubmissionAdapter reads the
 * ngpStat_submitStatValues array, and StatValueAdapter parses each element of it. StatValueAdapter
 * reads __typename, rewinds the buffered element, and hands the whole object to
 * StatValueFieldsAdapter. Each StatValue therefore holds both the type name and the fragment
 * fields. No type check decides whether the fragment is read.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.fragment.removeIfExclusiveContext.StatValueFieldsAdapter
import com.netflix.nfgsdk.internal.graphql.data.getSession.StatSubmission
import com.netflix.nfgsdk.internal.graphql.data.getSession.StatValue

class Platform {

    object StatSubmissionAdapter : Adapter<StatSubmission> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatSubmission {
            var statValuesValue: List<StatValue>? = null
            while (true) {
                when (reader.selectName(names)) {
                    // obj(true) buffers each array element so that StatValueAdapter can rewind it.
                    // Because list() is not nullable, a JSON null here is not accepted.
                    0 -> statValuesValue = StatValueAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // statValuesValue!! throws NullPointerException if the response lacks
            // ngpStat_submitStatValues.
            return StatSubmission(
                statValues = statValuesValue!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatSubmission) {
            writer.name("ngpStat_submitStatValues")
            StatValueAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.statValues)
        }

        private val names = listOf("ngpStat_submitStatValues")
    }

    object StatValueAdapter : Adapter<StatValue> {
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatValue) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.typename)

            // The fragment fields go into the same object as __typename, mirroring how fromJson
            // reads them from one object.
            StatValueFieldsAdapter.toJson(writer, customScalarAdapters, value.fields)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatValue {
            var typename: String? = null
            while (true) {
                when (reader.selectName(names)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // An element without __typename fails with IllegalStateException.
            check(typename != null) { "__typename was not found" }
            // Re-read the object from the start so the fragment adapter sees all fields
            reader.rewind()
            // The fragment is parsed for every type name, unlike the leaderboard adapters, which
            // check possibleTypes first.
            val fields = StatValueFieldsAdapter.fromJson(reader, customScalarAdapters)
            return StatValue(typename, fields)
        }

        private val names = listOf("__typename")
    }
}
