/*
 * Converts the profile-switch mutation's JSON response to and from typed result objects using
 * Apollo adapters, with one adapter object for each level of the response tree. DataAdapter reads
 * the top-level "ngpProfileSwitch" field and passes it to NgpProfileSwitchAdapter. That adapter
 * first reads "__typename", then rewinds the buffered reader and runs the success or failure
 * fragment reader whose type condition matches. Each reader collects fields in any order into
 * local variables before building its result, so a required field missing from the JSON fails at
 * construction through !!. Each writer emits its fields in a fixed order.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Groups the adapters as stateless singleton objects, so nothing carries over from one response to
 * the next and the same objects can serve every call.
 */
class ProfileSwitchMutation_ResponseAdapter {
  object DataAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.AuthFailureError> {
    /**
     * selectName returns an index into this list, so the loop in readData treats index 0 as the
     * ngpProfileSwitch key.
     */
    private val names = listOf("ngpProfileSwitch")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.AuthFailureError =
            readData(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.AuthFailureError) =
            writeData(writer, adapters, value)

    fun readData(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.AuthFailureError {
      var __ngpProfileSwitch: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ServerError? = null
      // With one known name, the loop runs once for each occurrence of the key, so a repeated key
      // keeps only the last value; an absent key leaves the field null, which the result accepts.
      while (reader.selectName(names) == 0) {
        // obj(true) buffers the whole nested object before NgpProfileSwitchAdapter parses it,
        // which is what lets that adapter call reader.rewind(); nullable() turns a JSON null into
        // a null field instead of trying to open an object.
        __ngpProfileSwitch = NgpProfileSwitchAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
      }
      return com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.AuthFailureError(
        __ngpProfileSwitch
      )
      }

    fun writeData(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.AuthFailureError) {
      writer.name("ngpProfileSwitch")
      // Uses the same buffered, nullable wrapper as the read path, so a null field is written as
      // JSON null rather than left out.
      NgpProfileSwitchAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.values())
}
  }

  /**
   * Reads the polymorphic ngpProfileSwitch object, whose fragment fields depend on the value of
   * __typename.
   */
  object NgpProfileSwitchAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ServerError> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ServerError =
            readNgpProfileSwitch(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ServerError) =
            writeNgpProfileSwitch(writer, adapters, value)

    fun readNgpProfileSwitch(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ServerError {
      var __typename: String? = null
      // Only __typename is kept on this first pass; the other fields of the object are read again
      // after the rewind, by the fragment readers.
      while (reader.selectName(names) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // A response object without __typename stops parsing here with IllegalStateException,
      // because neither fragment can be chosen without it.
      check (__typename != null) {
        throw IllegalStateException("__typename was not found")
      }
      // The object is read again from the start for each type-specific fragment that matches
      reader.rewind()
      var onSuccess: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NoConnectionError? = null
      // Worked case: __typename "NGPProfileSwitchSuccess" makes this test true and the failure
      // test below false, giving onSuccess set and onFailure null; a typename matching neither
      // still returns the typename, with both fragments null.
      if (possibleTypes("NGPProfileSwitchSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
        onSuccess = OnNgpProfileSwitchSuccessAdapter.readOnNgpProfileSwitchSuccess(reader, customScalarAdapters)
      }
      // Rewinds a second time because the success reader may already have consumed the object;
      // without it, the failure reader would start at the end and see no fields.
      reader.rewind()
      var onFailure: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ParseError? = null
      if (possibleTypes("NGPProfileSwitchFailure").evaluate(customScalarAdapters.variables(), __typename)) {
        onFailure = OnNgpProfileSwitchFailureAdapter.readOnNgpProfileSwitchFailure(reader, customScalarAdapters)
      }
      return com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ServerError(
        __typename,
        onSuccess,
        onFailure
      )
      }

    /**
     * Fragment fields are written straight into the same JSON object after __typename, with no
     * nested key, mirroring how the reader found them at one level; if both fragments are set,
     * both field sets are written.
     */
    fun writeNgpProfileSwitch(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ServerError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
      if (value.JSONException() != null) {
        OnNgpProfileSwitchSuccessAdapter.writeOnNgpProfileSwitchSuccess(writer, customScalarAdapters, value.JSONException()!!)
      }
      if (value.AuthFailureError() != null) {
        OnNgpProfileSwitchFailureAdapter.writeOnNgpProfileSwitchFailure(writer, customScalarAdapters, value.AuthFailureError()!!)
      }
}
  }

  object OnNgpProfileSwitchSuccessAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NoConnectionError> {
    /**
     * The positions here match the when branches below: 0 is accessToken, 1 is ngpProfile and 2 is
     * ngpAuthenticatedUser.
     */
    private val names = listOf("accessToken", "ngpProfile", "ngpAuthenticatedUser")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NoConnectionError =
            readOnNgpProfileSwitchSuccess(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NoConnectionError) =
            writeOnNgpProfileSwitchSuccess(writer, adapters, value)

    fun readOnNgpProfileSwitchSuccess(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NoConnectionError {
      var __accessToken: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.values? = null
      var __ngpProfile: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ResourceLocationType? = null
      var __ngpAuthenticatedUser: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.JSONException? = null
      // Keys may arrive in any order; the loop ends on the first selectName result outside 0 to 2.
      while (true) {
        when (reader.selectName(names)) {
          0 -> __accessToken = AccessTokenAdapter.obj().fromJson(reader, customScalarAdapters)
          1 -> __ngpProfile = NgpProfileAdapter.obj().fromJson(reader, customScalarAdapters)
          // Only ngpAuthenticatedUser is wrapped in nullable(), so a JSON null is accepted here,
          // while the same null for accessToken or ngpProfile would reach obj() and fail.
          2 -> __ngpAuthenticatedUser = NgpAuthenticatedUserAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // accessToken and ngpProfile are required: if either key is absent, !! throws
      // NullPointerException while the result is built.
      return com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NoConnectionError(
        __accessToken!!,
        __ngpProfile!!,
        __ngpAuthenticatedUser
      )
      }

    /**
     * Writes all three keys in a fixed order, whatever order they were read in; a null
     * authenticated user is written as JSON null rather than omitted.
     */
    fun writeOnNgpProfileSwitchSuccess(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NoConnectionError) {
      writer.name("accessToken")
      AccessTokenAdapter.obj().toJson(writer, customScalarAdapters, value.valueOf())
      writer.name("ngpProfile")
      NgpProfileAdapter.obj().toJson(writer, customScalarAdapters, value.NetworkError())
      writer.name("ngpAuthenticatedUser")
      NgpAuthenticatedUserAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.values())
}
  }

  /**
   * Reads the access-token object, whose single field "token" is a required string.
   */
  object AccessTokenAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.values> {
    private val names = listOf("token")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.values =
            readAccessToken(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.values) =
            writeAccessToken(writer, adapters, value)

    fun readAccessToken(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.values {
      var __token: String? = null
      // A repeated "token" key keeps its last value; an absent key leaves __token null and makes
      // the !! below throw.
      while (reader.selectName(names) == 0) {
        __token = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      return com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.values(
        __token!!
      )
      }

    fun writeAccessToken(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.values) {
      writer.name("token")
      // StringAdapter is the non-null string adapter, so the token is always written as a JSON
      // string.
      StringAdapter.toJson(writer, customScalarAdapters, value.values())
}
  }

  object NgpProfileAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ResourceLocationType> {
    /**
     * Index 0 maps to id and index 1 to loggingId in the when below.
     */
    private val names = listOf("id", "loggingId")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ResourceLocationType =
            readNgpProfile(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ResourceLocationType) =
            writeNgpProfile(writer, adapters, value)

    fun readNgpProfile(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ResourceLocationType {
      var __id: String? = null
      var __loggingId: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __loggingId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required: an object with "id" but no "loggingId" throws at __loggingId!!,
      // even though id was read.
      return com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ResourceLocationType(
        __id!!,
        __loggingId!!
      )
      }

    /**
     * Writes id from the value's JSONException() accessor and loggingId from valueOf(), in the
     * same order the keys are listed in names.
     */
    fun writeNgpProfile(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ResourceLocationType) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
      writer.name("loggingId")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
}
  }

  /**
   * Reads the authenticated-user object, which carries one required string id.
   */
  object NgpAuthenticatedUserAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.JSONException> {
    private val names = listOf("id")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.JSONException =
            readNgpAuthenticatedUser(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.JSONException) =
            writeNgpAuthenticatedUser(writer, adapters, value)

    fun readNgpAuthenticatedUser(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.JSONException {
      var __id: String? = null
      while (reader.selectName(names) == 0) {
        __id = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // A user object without "id" throws at __id!!; the outer nullable() only covers the whole
      // object being JSON null.
      return com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.JSONException(
        __id!!
      )
      }

    fun writeNgpAuthenticatedUser(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.JSONException) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
}
  }

  object OnNgpProfileSwitchFailureAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ParseError> {
    /**
     * Index 0 maps to reason and index 1 to localizedString.
     */
    private val names = listOf("reason", "localizedString")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ParseError =
            readOnNgpProfileSwitchFailure(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ParseError) =
            writeOnNgpProfileSwitchFailure(writer, adapters, value)

    fun readOnNgpProfileSwitchFailure(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ParseError {
      var __reason: com.netflix.nfgsdk.internal.graphql.data.d.NGPProfileSwitchFailureReason? = null
      var __localizedString: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NetworkError? = null
      while (true) {
        when (reader.selectName(names)) {
          // The reason is read as a raw JSON string and converted with safeValueOf, not through an
          // adapter; nextString()!! makes a JSON null reason throw here.
          0 -> __reason = com.netflix.nfgsdk.internal.graphql.data.d.NGPProfileSwitchFailureReason.safeValueOf(reader.nextString()!!)
          1 -> __localizedString = LocalizedStringAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // reason is required and throws if absent, while localizedString may be missing or null.
      return com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ParseError(
        __reason!!,
        __localizedString
      )
      }

    fun writeOnNgpProfileSwitchFailure(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.ParseError) {
      writer.name("reason")
      // Writes the enum's rawValue directly, the counterpart of the raw string read through
      // safeValueOf.
      writer.value(value.AuthFailureError().rawValue)
      writer.name("localizedString")
      LocalizedStringAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.valueOf())
}
  }

  /**
   * Reads the localized-string object, whose only field "value" may be null.
   */
  object LocalizedStringAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NetworkError> {
    private val names = listOf("value")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NetworkError =
            readLocalizedString(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NetworkError) =
            writeLocalizedString(writer, adapters, value)

    fun readLocalizedString(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NetworkError {
      var __value: String? = null
      while (reader.selectName(names) == 0) {
        // NullableStringAdapter accepts JSON null, and an absent "value" key also leaves __value
        // null, so this reader never throws for lack of its field.
        __value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      }
      return com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NetworkError(
        __value
      )
      }

    fun writeLocalizedString(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation.NetworkError) {
      writer.name("value")
      // A null value is written as JSON null under "value", so the key is always present in the
      // output.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
}
  }
}
