/*
 * Converts the JSON response of the NgpPublicUsersQuery GraphQL query to and from its model
 * classes using Apollo adapters. Data reads a nullable list under "ngpPublicUsers" and hands each
 * element to PublicUserResult. PublicUserResult first finds __typename, then rewinds the buffered
 * reader and reads the same object again through NGPPublicUser, NotFoundError or LookupError,
 * whichever types match. Those adapters pass nested objects to PublicIdentity, Handle,
 * NotFoundDescription and LookupDescription. Each read loops on selectName over a fixed name list,
 * so fields may arrive in any order, while each write emits them in a fixed order; the obj()
 * wrappers open and close every JSON object, so read and write here only handle the fields inside
 * it.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery.LocalizedDescription1 as AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery.Handle as JSONException
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery.OnNGPPublicUser as NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery.PublicIdentity as ParseError
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery.OnNGPPublicUserNotFoundError as Request
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery.NgpPublicUser as ResourceLocationType
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery.OnNGPPublicUserLookupError as ServerError
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery.Data as valueOf
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery.LocalizedDescription as values

object NgpPublicUsersQuery_ResponseAdapter {
  object Data : Adapter<valueOf> {
    /**
     * selectName returns the index of a name in this list, skips keys not in it, and returns -1 at
     * the end of the object, which ends the read loops.
     */
    private val names = listOf("ngpPublicUsers")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): valueOf = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: valueOf) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf {
      var ngpPublicUsers: List<ResourceLocationType>? = null
      reader@while (true)  {
        when (reader.selectName(names)) {
          // obj(true) buffers each list element, so the rewind calls in PublicUserResult.read can
          // return to the start of that element; list() and nullable() accept a JSON array or
          // null.
          0-> ngpPublicUsers = PublicUserResult.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      // If the key is absent or its value is JSON null, the result is built with a null list
      // instead of failing; a repeated key keeps the last value read.
      return valueOf(ngpPublicUsers)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: valueOf) {
      writer.name("ngpPublicUsers")
      // Writes the list, or null, under the same key that read expects, so a written value can be
      // read back.
      PublicUserResult.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.JSONException())
    }
  }

  object PublicUserResult : Adapter<ResourceLocationType> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ResourceLocationType = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ResourceLocationType) = write(writer, adapters, value)

    /**
     * Makes one pass to learn __typename and a further pass per possible type, each starting from
     * the beginning of the buffered object.
     */
    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceLocationType {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0-> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without __typename no type can be chosen, so an element that lacks it makes check throw
      // IllegalStateException with this message.
      check(__typename != null) {
        "__typename was not found"
      }

      // Each fragment is read again from the start of the object when __typename matches it.
      reader.rewind()
      // evaluate compares __typename with the listed type name and also receives the operation
      // variables from customScalarAdapters.
      val asNGPPublicUser =
          if (possibleTypes("NGPPublicUser").evaluate(customScalarAdapters.variables(), __typename)) {
            NGPPublicUser.read(reader, customScalarAdapters)
          } else {
            null
          }

      // The previous fragment read left the reader at the end of the object, so it must be rewound
      // before the next type is tried.
      reader.rewind()
      val asNGPPublicUserNotFoundError =
          if (possibleTypes("NGPPublicUserNotFoundError").evaluate(customScalarAdapters.variables(), __typename)) {
            NotFoundError.read(reader, customScalarAdapters)
          } else {
            null
          }

      reader.rewind()
      val asNGPPublicUserLookupError =
          if (possibleTypes("NGPPublicUserLookupError").evaluate(customScalarAdapters.variables(), __typename)) {
            LookupError.read(reader, customScalarAdapters)
          } else {
            null
          }

      // For {"__typename":"NGPPublicUserNotFoundError","userId":"u1"}, only the not-found check
      // matches, so the second of the three values is set and the other two are null; an unknown
      // __typename still returns, with all three null.
      return ResourceLocationType(
          __typename,
          asNGPPublicUser,
          asNGPPublicUserNotFoundError,
          asNGPPublicUserLookupError
          )
    }

    /**
     * Mirrors read by writing __typename and then the fields of each non-null type into the same
     * JSON object, so the output is flat rather than nested per type.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceLocationType) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
      if (value.NetworkError() != null) {
        NGPPublicUser.write(writer, customScalarAdapters, value.NetworkError()!!)
      }

      if (value.values() != null) {
        NotFoundError.write(writer, customScalarAdapters, value.values()!!)
      }

      if (value.JSONException() != null) {
        LookupError.write(writer, customScalarAdapters, value.JSONException()!!)
      }
    }
  }

  /**
   * Reads the fields of an element whose __typename matched "NGPPublicUser"; it ignores
   * __typename, which is not in its name list.
   */
  object NGPPublicUser : Adapter<NoConnectionError> {
    private val names = listOf("id", "publicIdentity")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NoConnectionError = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NoConnectionError) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NoConnectionError {
      var id: String? = null
      var publicIdentity: ParseError? = null
      reader@while (true)  {
        when (reader.selectName(names)) {
          0-> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // publicIdentity is an object or null; obj() without buffering is enough because
          // PublicIdentity never rewinds.
          1-> publicIdentity = PublicIdentity.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      // id is required: if it is absent, the `!!` throws NullPointerException, while
      // publicIdentity may stay null.
      return NoConnectionError(id!!, publicIdentity)
    }

    /**
     * Writes id and publicIdentity in that order; an absent publicIdentity is written as JSON null
     * instead of being left out.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NoConnectionError) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
      writer.name("publicIdentity")
      PublicIdentity.obj().nullable().toJson(writer, customScalarAdapters, value.values())
    }
  }

  /**
   * Maps the publicIdentity object, keeping its own __typename and an optional handle object.
   */
  object PublicIdentity : Adapter<ParseError> {
    private val names = listOf("__typename", "handle")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ParseError = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ParseError) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError {
      var __typename: String? = null
      var handle: JSONException? = null
      reader@while (true)  {
        when (reader.selectName(names)) {
          0-> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1-> handle = Handle.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      // A missing __typename throws NullPointerException here; a missing handle yields null.
      return ParseError(__typename!!, handle)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.values())
      writer.name("handle")
      Handle.obj().nullable().toJson(writer, customScalarAdapters, value.valueOf())
    }
  }

  /**
   * Maps the handle object, which holds a single optional fullHandle string.
   */
  object Handle : Adapter<JSONException> {
    private val names = listOf("fullHandle")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): JSONException = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: JSONException) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
      var fullHandle: String? = null
      reader@while (true)  {
        when (reader.selectName(names)) {
          // NullableStringAdapter turns both an absent key and JSON null into null, so a handle
          // object without fullHandle still reads.
          0-> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      return JSONException(fullHandle)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
      writer.name("fullHandle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
    }
  }

  /**
   * Reads the fields of an element whose __typename matched "NGPPublicUserNotFoundError",
   * including __typename itself.
   */
  object NotFoundError : Adapter<Request> {
    private val names = listOf("__typename", "userId", "localizedDescription")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): Request = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: Request) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request {
      var __typename: String? = null
      var userId: String? = null
      var localizedDescription: values? = null
      reader@while (true)  {
        when (reader.selectName(names)) {
          0-> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1-> userId = StringAdapter.fromJson(reader, customScalarAdapters)
          // The nested description object goes to NotFoundDescription and may be null.
          2-> localizedDescription = NotFoundDescription.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      // __typename and userId must both be present, or the `!!` throws NullPointerException;
      // localizedDescription is optional.
      return Request(__typename!!, userId!!, localizedDescription)
    }

    /**
     * Writes the three fields in the order of the names list, with a null description written as
     * JSON null.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.values())
      writer.name("localizedDescription")
      NotFoundDescription.obj().nullable().toJson(writer, customScalarAdapters, value.AuthFailureError())
    }
  }

  /**
   * Reads the not-found description object, whose single "value" string may be absent or null.
   */
  object NotFoundDescription : Adapter<values> {
    private val names = listOf("value")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): values = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: values) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): values {
      var value: String? = null
      reader@while (true)  {
        when (reader.selectName(names)) {
          0-> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      return values(value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: values) {
      writer.name("value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.values())
    }
  }

  /**
   * Has the same field names and required fields as NotFoundError but builds its own model type
   * and sends the description to LookupDescription.
   */
  object LookupError : Adapter<ServerError> {
    private val names = listOf("__typename", "userId", "localizedDescription")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ServerError = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ServerError) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError {
      var __typename: String? = null
      var userId: String? = null
      var localizedDescription: AuthFailureError? = null
      reader@while (true)  {
        when (reader.selectName(names)) {
          0-> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1-> userId = StringAdapter.fromJson(reader, customScalarAdapters)
          2-> localizedDescription = LookupDescription.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      // As in NotFoundError, a missing __typename or userId throws NullPointerException, while a
      // missing description gives null.
      return ServerError(__typename!!, userId!!, localizedDescription)
    }

    /**
     * Emits __typename, userId and localizedDescription in the same order as the names list.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
      writer.name("localizedDescription")
      LookupDescription.obj().nullable().toJson(writer, customScalarAdapters, value.values())
    }
  }

  /**
   * Reads the lookup-error description object with one nullable "value" field, in the same way as
   * NotFoundDescription.
   */
  object LookupDescription : Adapter<AuthFailureError> {
    private val names = listOf("value")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): AuthFailureError = read(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: AuthFailureError) = write(writer, adapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthFailureError {
      var value: String? = null
      reader@while (true)  {
        when (reader.selectName(names)) {
          0-> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }

      return AuthFailureError(value)
    }

    /**
     * Always writes the "value" key, as JSON null when the string is null, so the key is never
     * left out.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthFailureError) {
      writer.name("value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
    }
  }
}
