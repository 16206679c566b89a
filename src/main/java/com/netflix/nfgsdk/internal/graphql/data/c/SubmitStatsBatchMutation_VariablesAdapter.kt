/*
 * Turns a SubmitStatsBatchMutation into its statsArray JSON field, writing one object per stat
 * with statDefinitionName, statValue and idempotentKey in that order.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation

/**
 * Writes the SubmitStatsBatch variables: statsArray, a list of NGPStat_SubmitStatValueInput objects.
 */
object SubmitStatsBatchMutation_VariablesAdapter {
    /**
     * Writes only a name and an array, so the enclosing object must already be open; an empty
     * statsArray writes [].
     */
    fun JSONException(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubmitStatsBatchMutation) {
        writer.name("statsArray")
        writer.beginArray()
        for (stat in value.statsArray) {
            writer.beginObject()
            writer.name("statDefinitionName")
            StringAdapter.toJson(writer, customScalarAdapters, stat.statDefinitionName)
            writer.name("statValue")
            // AnyAdapter picks the JSON form from the value's runtime type, so statValue is not
            // tied to one scalar type.
            AnyAdapter.toJson(writer, customScalarAdapters, stat.statValue)
            writer.name("idempotentKey")
            StringAdapter.toJson(writer, customScalarAdapters, stat.idempotentKey)
            writer.endObject()
        }
        writer.endArray()
    }
}
