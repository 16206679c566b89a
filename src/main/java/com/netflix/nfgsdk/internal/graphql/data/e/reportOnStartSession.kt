/*
 * Converts a GraphQL response that holds a list under "ngpPublicUsers" to and from JSON, mapping
 * it onto the imported model types with one Apollo Adapter object per nested object shape.
 * PublicUsersAdapter is the entry point: it reads the list element by element through
 * ServerErrorAdapter. ServerErrorAdapter reads "__typename" and then rewinds the buffered object
 * so that PublicUserAdapter, LocalizedErrorAdapter or ResourceLocationAdapter can read it again
 * when the type name matches. Those adapters go deeper through RequestAdapter, FullHandleAdapter,
 * NetworkErrorAdapter and ParseErrorAdapter.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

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
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa.JSONException
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa.ParseError
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa.Request
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa.ResourceLocationType
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa.ServerError
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa.valueOf
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa.values

/**
 * Holds no state and acts only as a namespace. Every nested object follows the same pattern:
 * collect the known fields by index, then build the model, using !! on the required fields.
 */
class reportOnStartSession {
  object ResourceLocationAdapter : Adapter<ResourceLocationType> {
    /**
     * selectName returns an index into this list, and that index picks the when branch in read, so
     * reordering these names means renumbering the branches.
     */
    private val RESPONSE_FIELDS: List<String> = listOf("__typename", "userId", "localizedDescription")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ResourceLocationType {
      return read(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ResourceLocationType) {
      write(writer, adapters, value)
    }

    /**
     * Reads the fields of an object that is already open; the caller opens and closes the braces,
     * either through obj() or from ServerErrorAdapter. selectName skips names not in
     * RESPONSE_FIELDS and returns -1 at the end of the object, which takes the else branch and
     * ends the loop.
     */
    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceLocationType
        {
      var __typename: String? = null
      var userId: String? = null
      var localizedDescription: ParseError? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() makes the nested adapter consume the braces of the sub-object, and nullable()
          // turns a JSON null into null without calling ParseErrorAdapter.
          2 -> localizedDescription =
              ParseErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // __typename and userId are required: if either never appeared, !! throws
      // NullPointerException and the whole parse fails. localizedDescription may stay null.
      return ResourceLocationType(
         __typename!!,
         userId!!,
         localizedDescription
      )
    }

    /**
     * Writes names and values but no braces, so the same method serves both the obj() wrapper and
     * inlining into ServerErrorAdapter's object. ParseError() supplies __typename, NetworkError()
     * supplies userId and JSONException() supplies the description.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceLocationType) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.ParseError())

      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())

      writer.name("localizedDescription")
      ParseErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters,
          value.JSONException())
    }
  }

  /**
   * Reads the same three field names as ResourceLocationAdapter, but builds values, and its
   * description goes through NetworkErrorAdapter instead of ParseErrorAdapter.
   */
  object LocalizedErrorAdapter : Adapter<values> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename", "userId", "localizedDescription")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): values {
      return read(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: values) {
      write(writer, adapters, value)
    }

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): values {
      var __typename: String? = null
      var userId: String? = null
      var localizedDescription: NetworkError? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> localizedDescription =
              NetworkErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same rule as ResourceLocationAdapter: a missing __typename or userId throws, while the
      // description may be null.
      return values(
         __typename!!,
         userId!!,
         localizedDescription
      )
    }

    /**
     * Accessors used: AuthFailureError() for __typename, NoConnectionError() for userId,
     * JSONException() for the description.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: values) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())

      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.NoConnectionError())

      writer.name("localizedDescription")
      NetworkErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters,
          value.JSONException())
    }
  }

  object NetworkErrorAdapter : Adapter<NetworkError> {
    private val RESPONSE_FIELDS: List<String> = listOf("value")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NetworkError {
      return read(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NetworkError) {
      write(writer, adapters, value)
    }

    /**
     * The single field is optional and nullable, so both an empty object and {"value": null}
     * produce NetworkError(null) rather than an error.
     */
    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetworkError {
      var value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return NetworkError(
         value
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NetworkError) {
      writer.name("value")
      // Always writes the "value" name, even when NoConnectionError() returns null, in which case
      // a JSON null is written.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.NoConnectionError())
    }
  }

  object FullHandleAdapter : Adapter<AuthFailureError> {
    private val RESPONSE_FIELDS: List<String> = listOf("fullHandle")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): AuthFailureError {
      return read(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: AuthFailureError) {
      write(writer, adapters, value)
    }

    /**
     * An absent or null "fullHandle" yields AuthFailureError(null); no field here is required.
     */
    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthFailureError {
      var fullHandle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AuthFailureError(
         fullHandle
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthFailureError) {
      writer.name("fullHandle")
      // The stored handle comes from ParseError(); when it is null, a JSON null is written under
      // "fullHandle".
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.ParseError())
    }
  }

  object RequestAdapter : Adapter<Request> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename", "handle")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): Request {
      return read(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: Request) {
      write(writer, adapters, value)
    }

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request {
      var __typename: String? = null
      var handle: AuthFailureError? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> handle = FullHandleAdapter.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws NullPointerException; a missing or null handle stays null.
      return Request(
         __typename!!,
         handle
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request) {
      writer.name("__typename")
      // NetworkError() supplies __typename and ParseError() supplies the nested handle object, or
      // null.
      StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())

      writer.name("handle")
      FullHandleAdapter.obj().nullable().toJson(writer, customScalarAdapters,
          value.ParseError())
    }
  }

  object PublicUserAdapter : Adapter<valueOf> {
    private val RESPONSE_FIELDS: List<String> = listOf("id", "publicIdentity")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): valueOf {
      return read(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: valueOf) {
      write(writer, adapters, value)
    }

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf {
      var id: String? = null
      var publicIdentity: Request? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> publicIdentity = RequestAdapter.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // id is required and throws when absent; publicIdentity is optional, and when present it is
      // read through RequestAdapter inside its own braces.
      return valueOf(
         id!!,
         publicIdentity
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: valueOf) {
      writer.name("id")
      // JSONException() supplies id and ParseError() supplies publicIdentity.
      StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())

      writer.name("publicIdentity")
      RequestAdapter.obj().nullable().toJson(writer, customScalarAdapters,
          value.ParseError())
    }
  }

  /**
   * Reads an object whose shape depends on its __typename. It is the only adapter here that reads
   * its input more than once, so it depends on a buffered reader.
   */
  object ServerErrorAdapter : Adapter<ServerError> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ServerError {
      return read(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ServerError) {
      write(writer, adapters, value)
    }

    /**
     * The first pass only looks for __typename and skips every other field up to the end of the
     * object. The later rewind calls work only because PublicUsersAdapter reads each element with
     * obj(true), which buffers it.
     */
    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws IllegalStateException with this message before any rewind when the object has no
      // __typename.
      check(__typename != null) {
          "__typename was not found" }

      // Each matching fragment reads the same object again from its start
      reader.rewind()
      var publicUser: valueOf? = null
      // evaluate is true when __typename is one of the listed type names. For example,
      // "NGPPublicUser" fills publicUser and leaves the other two null, while a type name in none
      // of the three lists leaves all three null.
      if (possibleTypes("NGPPublicUser").evaluate(customScalarAdapters.variables(),
          __typename)
      ) {
        publicUser = PublicUserAdapter.read(reader, customScalarAdapters)
      }

      // Needed again because a matching read above leaves the reader at the end of the object.
      reader.rewind()
      var localizedError: values? = null
      if (possibleTypes("NGPPublicUserNotFoundError").evaluate(
          customScalarAdapters.variables(), __typename)
      ) {
        localizedError = LocalizedErrorAdapter.read(reader, customScalarAdapters)
      }

      reader.rewind()
      var resourceLocationType: ResourceLocationType? = null
      if (possibleTypes("NGPPublicUserLookupError").evaluate(
          customScalarAdapters.variables(), __typename)
      ) {
        resourceLocationType = ResourceLocationAdapter.read(reader, customScalarAdapters)
      }

      // The result carries the type name and the three optional fragments, of which at most the
      // matching ones are non-null.
      return ServerError(
         __typename,
         publicUser,
         localizedError,
         resourceLocationType
      )
    }

    /**
     * Writes __typename, then writes each non-null fragment's fields straight into the current
     * object with no braces of their own; a null fragment adds nothing.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())

      val publicUser = value.NetworkError()
      if (publicUser != null) {
        PublicUserAdapter.write(writer, customScalarAdapters, publicUser)
      }

      val localizedError = value.JSONException()
      if (localizedError != null) {
        LocalizedErrorAdapter.write(writer, customScalarAdapters, localizedError)
      }

      val resourceLocationType = value.NoConnectionError()
      if (resourceLocationType != null) {
        ResourceLocationAdapter.write(writer, customScalarAdapters, resourceLocationType)
      }
    }
  }

  object ParseErrorAdapter : Adapter<ParseError> {
    private val RESPONSE_FIELDS: List<String> = listOf("value")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ParseError {
      return read(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ParseError) {
      write(writer, adapters, value)
    }

    /**
     * Same shape as NetworkErrorAdapter: the one optional, nullable "value" field means an empty
     * object gives ParseError(null).
     */
    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError {
      var value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ParseError(
         value
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError) {
      writer.name("value")
      // NoConnectionError() supplies the string, written as JSON null when absent.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.NoConnectionError())
    }
  }

  /**
   * Top-level adapter for the response data. It holds only the "ngpPublicUsers" list, whose
   * elements are decoded by ServerErrorAdapter.
   */
  object PublicUsersAdapter : Adapter<JSONException> {
    private val RESPONSE_FIELDS: List<String> = listOf("ngpPublicUsers")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): JSONException {
      return read(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: JSONException) {
      write(writer, adapters, value)
    }

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
      var ngpPublicUsers: List<ServerError>? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // obj(true) buffers each element so ServerErrorAdapter.read can rewind it, list() reads
          // a JSON array, and nullable() maps a null array to a null list. An empty array gives an
          // empty list.
          0 -> ngpPublicUsers =
              ServerErrorAdapter.obj(true).list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // If "ngpPublicUsers" is absent, the result is JSONException(null) rather than an error.
      return JSONException(
         ngpPublicUsers
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
      writer.name("ngpPublicUsers")
      // Uses the same obj(true).list().nullable() chain as read, so a list written here has the
      // shape read expects, and a null list is written as JSON null.
      ServerErrorAdapter.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.JSONException())
    }
  }
}
