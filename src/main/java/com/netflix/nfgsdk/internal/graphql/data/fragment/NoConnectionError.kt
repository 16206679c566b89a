/*
 * Converts a Request value, made of pageInfo and a list of edges, between JSON and Kotlin objects.
 * Each edge holds one node. PageInfoAdapter and NodeAdapter each read __typename, then rewind and
 * pass the same object to another adapter for the rest of its fields. Writing mirrors reading,
 * field by field in the same order. The adapters that rewind are used through obj(true), which
 * buffers the object so it can be read twice. EdgeAdapter never rewinds and is wrapped with plain
 * obj().
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object NoConnectionError {
  object RequestAdapter : Adapter<Request> {
    /**
     * The order of names here sets the indices matched below: 0 for pageInfo and 1 for edges.
     */
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request =
        read(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Request
    ) = write(writer, customScalarAdapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request {
      var pageInfo: Request.PageInfo? = null
      var edges: kotlin.collections.List<Request.Edge>? = null
      while(true) {
        // Either field may come first, since each match is dispatched by its index; any result
        // other than 0 or 1 ends the loop.
        when(reader.selectName(RESPONSE_NAMES)) {
          0 ->           pageInfo = PageInfoAdapter.obj(true)
              .fromJson(reader, customScalarAdapters)
          // edges is a JSON array of objects. An empty array gives an empty list, but the key
          // itself must be present.
          1 ->           edges = EdgeAdapter.obj().list()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // !! throws NullPointerException if pageInfo or edges never appeared, so both fields are
      // required.
      return Request(
        pageInfo = pageInfo!!,
        edges = edges!!
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Request
    ) {
      writer.name("pageInfo")
      // obj wraps PageInfoAdapter's flat fields in beginObject and endObject.
      PageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("edges")
      EdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfoAdapter : Adapter<Request.PageInfo> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Request.PageInfo = read(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Request.PageInfo
    ) = write(writer, customScalarAdapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.PageInfo {
      var __typename: kotlin.String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 ->           __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing __typename fails here with IllegalStateException before any fragment fields are
      // read.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // The fragment's fields are read from the same object again
      reader.rewind()
      val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)


      return Request.PageInfo(
        __typename = __typename,
        pageInfoFields = pageInfoFields
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Request.PageInfo
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before PageInfoFieldsAdapter, so its output goes into the same object
      // as __typename rather than under a key.
      PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
  }

  object EdgeAdapter : Adapter<Request.Edge> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Request.Edge = read(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Request.Edge
    ) = write(writer, customScalarAdapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.Edge {
      var node: Request.Node? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 ->           node = NodeAdapter.obj(true)
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // node is required; a missing key ends in NullPointerException at the !!.
      return Request.Edge(
        node = node!!
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Request.Edge
    ) {
      writer.name("node")
      NodeAdapter.obj(true).toJson(writer,
          customScalarAdapters, value.node)
    }
  }

  object NodeAdapter : Adapter<Request.Node> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Request.Node = read(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Request.Node
    ) = write(writer, customScalarAdapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.Node {
      var __typename: kotlin.String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 ->           __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Rewinds so that ResourceLocationTypeAdapter reads this node's object from its first field.
      // This relies on the obj(true) buffering that EdgeAdapter uses for NodeAdapter.
      reader.rewind()
      val type = ResourceLocationTypeAdapter.fromJson(reader, customScalarAdapters)


      return Request.Node(
        __typename = __typename,
        type = type
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Request.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // As with pageInfoFields, type is written inline after __typename with no key of its own.
      ResourceLocationTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }
}
