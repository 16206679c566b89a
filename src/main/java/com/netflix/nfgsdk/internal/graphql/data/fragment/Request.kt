/*
 * Models a page made of a pageInfo object and a list of edges, each holding a node, and converts
 * it to and from JSON. ResourceLocationTypeAdapter reads the top-level keys and delegates to
 * PageInfoAdapter and EdgeAdapter, and EdgeAdapter delegates to NodeAdapter. PageInfoAdapter and
 * NodeAdapter each read __typename, rewind, and pass the whole object to
 * PageInfoAdapters.PageInfoAdapter or values.AuthFailureError. For this reason their callers wrap
 * them with obj(true).
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Fragment
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object Request {
    /**
     * Both properties are non-null, so a parsed value always has a pageInfo and an edges list,
     * although that list can be empty.
     */
    data class ResourceLocationType(
    val pageInfo: PageInfo,
    val edges: List<Edge>
) : Fragment.Data {
        // Reports the schema type name rather than the class name.
        override fun toString(): String = "LeaderboardEntries(pageInfo=$pageInfo, edges=$edges)"

        /**
         * Keeps the object's __typename together with the value that
         * PageInfoAdapters.PageInfoAdapter read from that same object.
         */
        data class PageInfo(
        val __typename: String,
        val pageInfo: com.netflix.nfgsdk.internal.graphql.data.fragment.PageInfo
    )

        data class Edge(
        val node: Node
    )

        /**
         * leaderboardEntry holds the ServerError that values.AuthFailureError read from the node
         * object, stored next to that object's __typename.
         */
        data class Node(
        val __typename: String,
        val leaderboardEntry: ServerError
    )
    }

    object ResourceLocationTypeAdapter : Adapter<ResourceLocationType> {
        private val RESPONSE_NAMES = listOf("pageInfo", "edges")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceLocationType {
            var pageInfo: ResourceLocationType.PageInfo? = null
            var edges: List<ResourceLocationType.Edge>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // pageInfo is buffered because PageInfoAdapter rewinds. The edges use a plain
                    // obj() because EdgeAdapter reads each edge once without rewinding.
                    0 -> pageInfo = PageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    1 -> edges = EdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // For input like {"pageInfo": {...}, "edges": [{"node": {...}}, {"node": {...}}]} this
            // returns one PageInfo and two Edge values in array order. If a key is missing, !!
            // throws a NullPointerException.
            return ResourceLocationType(
                    pageInfo = pageInfo!!,
                    edges = edges!!
            )
        }

        /**
         * Writes the same two keys that fromJson reads, pageInfo first, using the same buffered
         * and unbuffered wrappers.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceLocationType) {
            writer.name("pageInfo")
            PageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
            writer.name("edges")
            EdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
        }
    }

    object PageInfoAdapter : Adapter<ResourceLocationType.PageInfo> {
        private val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceLocationType.PageInfo {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A pageInfo object without __typename stops parsing here with an
            // IllegalStateException.
            check(__typename != null) { "__typename was not found" }
            // Rewinds to the start of the object so PageInfoAdapter reads the whole pageInfo
            // object. This depends on obj(true) in ResourceLocationTypeAdapter.
            reader.rewind()
            val inline__PageInfo = PageInfoAdapters.PageInfoAdapter.fromJson(reader, customScalarAdapters)
            return ResourceLocationType.PageInfo(
                    __typename = __typename,
                    pageInfo = inline__PageInfo
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceLocationType.PageInfo) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // No name is written before this call, so its fields go into the same pageInfo object
            // as __typename.
            PageInfoAdapters.PageInfoAdapter.toJson(writer, customScalarAdapters, value.pageInfo)
        }
    }

    object EdgeAdapter : Adapter<ResourceLocationType.Edge> {
        private val RESPONSE_NAMES = listOf("node")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceLocationType.Edge {
            var node: ResourceLocationType.Node? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the node object, because NodeAdapter rewinds it after
                    // reading __typename.
                    0 -> node = NodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return ResourceLocationType.Edge(
                    node = node!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceLocationType.Edge) {
            writer.name("node")
            NodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.node)
        }
    }

    object NodeAdapter : Adapter<ResourceLocationType.Node> {
        private val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceLocationType.Node {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Works the same way as PageInfoAdapter: __typename is required, and the reader then
            // goes back to the object's start so that values.AuthFailureError sees every field of
            // the node.
            check(__typename != null) { "__typename was not found" }
            reader.rewind()
            val inline__ServerError = values.AuthFailureError.fromJson(reader, customScalarAdapters)
            return ResourceLocationType.Node(
                    __typename = __typename,
                    leaderboardEntry = inline__ServerError
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceLocationType.Node) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Writes the ServerError fields into the node object right after __typename, without a
            // key of their own.
            values.AuthFailureError.toJson(writer, customScalarAdapters, value.leaderboardEntry)
        }
    }
}
