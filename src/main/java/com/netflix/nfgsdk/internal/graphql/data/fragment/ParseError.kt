/*
 * Converts AuthFailureError values and their NetworkError profiles to and from JSON with Apollo's
 * JsonReader and JsonWriter. The outer adapter reads ownerGuid and a list of profiles, and it
 * passes each profile object to NetworkErrorAdapter through a buffered object adapter.
 * NetworkErrorAdapter reads __typename first, then rewinds and reads the same object again through
 * eventAdded.ResourceLocationType.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ParseError {
    /**
     * Inside this object the simple name AuthFailureError refers to the adapter itself, so the
     * data type has to be written with its full name.
     */
    object AuthFailureError : Adapter<com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError> {
        private val RESPONSE_NAMES = listOf("ownerGuid", "profiles")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError {
            var ownerGuid: String? = null
            var profiles: List<com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError.NetworkError>? = null
            while (true) {
                // selectName matches keys by name, so ownerGuid and profiles can arrive in either
                // order, and any result other than 0 or 1 ends the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> ownerGuid = StringAdapter.fromJson(reader, customScalarAdapters)
                    // obj(true) buffers each profile object, which NetworkErrorAdapter needs so
                    // that its rewind can return to that object's start.
                    1 -> profiles = NetworkErrorAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If either key is absent, its variable is still null here, and !! throws a
            // NullPointerException instead of building a partial value.
            return com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError(
                    ownerGuid = ownerGuid!!,
                    profiles = profiles!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError) {
            writer.name("ownerGuid")
            StringAdapter.toJson(writer, customScalarAdapters, value.ownerGuid)
            writer.name("profiles")
            NetworkErrorAdapter.obj(true).list(
            ).toJson(writer, customScalarAdapters, value.profiles)
        }
    }

    object NetworkErrorAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError.NetworkError> {
        private val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError.NetworkError {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A profile without __typename fails here with an IllegalStateException that carries
            // this message.
            check(__typename != null) { "__typename was not found" }
            reader.rewind()
            val inline__Proxy = eventAdded.ResourceLocationType.fromJson(reader, customScalarAdapters)
            return com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError.NetworkError(
                    __typename = __typename,
                    inline__Proxy = inline__Proxy
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError.NetworkError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // No name is written before this call, so its output goes into the same JSON object as
            // __typename, matching how fromJson read both from one object.
            eventAdded.ResourceLocationType.toJson(writer, customScalarAdapters, value.inline__Proxy)
        }
    }
}
