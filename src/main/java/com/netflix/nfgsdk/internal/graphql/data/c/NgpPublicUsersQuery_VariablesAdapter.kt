/*
 * Writes the query variables into a JSON object that the caller has already opened, adding only
 * the userIds key and its value.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery

/**
 * Writes the NgpPublicUsers variables: userIds, the list of ids to look up.
 */
object NgpPublicUsersQuery_VariablesAdapter {
    fun AuthFailureError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpPublicUsersQuery) {
        writer.name("userIds")
        // An empty id list is still written, as an empty JSON array.
        StringAdapter.list().toJson(writer, customScalarAdapters, value.userIds)
    }
}
