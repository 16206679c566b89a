/*
 * Converts the sender of an event between JSON and EventSender objects using Apollo Kotlin
 * adapters, in both directions. EventSenderAdapter reads the top-level fields and hands each
 * nested object to a smaller adapter, wrapped with obj() for the object itself and nullable() so a
 * JSON null gives a null field. Two levels are polymorphic: PublicIdentityConfigurationAdapter and
 * HandleConfigurationAdapter first read __typename, then rewind the same object and let each
 * matching type adapter read its own fields from it. That rewind relies on both being wrapped with
 * obj(true) here, which buffers the object. Writing mirrors reading, with the polymorphic adapters
 * emitting __typename followed by the fields of whichever branch is set.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Groups the adapters as nested singleton objects; none of them keeps state between calls beyond
 * its fixed key list.
 */
public class eventAdded {
    /**
     * Reads and writes the sender of an event.
     */
    public object EventSenderAdapter : Adapter<EventSender> {
      /**
       * Key order sets the index selectName returns, so the when branches below must stay in step
       * with it: "isKids" is position 4 and lands in the branch 4 -> isKids. Inserting a key in
       * the middle without renumbering the branches would route values to the wrong fields.
       */
      private val names: List<String> = listOf("guid", "userId", "name", "isAccountOwner", "isKids", "isPinLocked", "primaryLanguage", "avatar", "publicIdentity", "publicIdentityConfiguration", "ngpPlayer")

      /**
       * Keys may arrive in any order; each listed key fills its local by index, and a repeated key
       * simply overwrites the earlier value. Fields absent from the JSON stay null until the
       * checks below.
       */
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender {
        var guid: String? = null
        var userId: String? = null
        var name: String? = null
        var isAccountOwner: Boolean? = null
        var isKids: Boolean? = null
        var isPinLocked: Boolean? = null
        var primaryLanguage: String? = null
        var avatar: EventSender.AuthFailureError? = null
        var publicIdentity: EventSender.valueOf? = null
        var publicIdentityConfiguration: EventSender.values? = null
        var ngpPlayer: EventSender.ParseError? = null
        // The loop keeps asking for the next listed key; any result outside 0..10 falls to else
        // and ends the read of this object.
        while (true) {
          when (reader.selectName(names)) {
            0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            3 -> isAccountOwner = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
            4 -> isKids = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
            5 -> isPinLocked = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
            6 -> primaryLanguage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // obj() makes the nested adapter handle the object itself, and nullable() turns a JSON
            // null into a null field.
            7 -> avatar = AvatarAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
            8 -> publicIdentity = HandleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
            // obj(true) buffers the whole nested object so that PublicIdentityConfigurationAdapter
            // can call rewind and read it more than once.
            9 -> publicIdentityConfiguration = PublicIdentityConfigurationAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
            10 -> ngpPlayer = NgpPlayerAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // guid and userId are required: if either key was missing, the !! throws
        // NullPointerException here instead of building a sender with null ids. All other fields
        // may stay null.
        return EventSender(
          guid = guid!!,
          userId = userId!!,
          name = name,
          isAccountOwner = isAccountOwner,
          isKids = isKids,
          isPinLocked = isPinLocked,
          primaryLanguage = primaryLanguage,
          avatar = avatar,
          publicIdentity = publicIdentity,
          publicIdentityConfiguration = publicIdentityConfiguration,
          ngpPlayer = ngpPlayer
        )
      }

      /**
       * Writes only field names and values; the enclosing object is opened and closed by whatever
       * wraps this adapter, such as obj(). Every key is written, nulls included, in the same order
       * as names.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender) {
        writer.name("guid")
        StringAdapter.toJson(writer, customScalarAdapters, value.guid)
        writer.name("userId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userId)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("isAccountOwner")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAccountOwner)
        writer.name("isKids")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isKids)
        writer.name("isPinLocked")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPinLocked)
        writer.name("primaryLanguage")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryLanguage)
        writer.name("avatar")
        AvatarAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.avatar)
        writer.name("publicIdentity")
        HandleAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.publicIdentity)
        writer.name("publicIdentityConfiguration")
        PublicIdentityConfigurationAdapter.obj(true).nullable()
        .toJson(writer, customScalarAdapters, value.publicIdentityConfiguration)
        writer.name("ngpPlayer")
        NgpPlayerAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.ngpPlayer)
      }
    }

    /**
     * Reads and writes the object under avatar; its single url key may be absent or null, and
     * either way gives an object with a null url.
     */
    public object AvatarAdapter : Adapter<EventSender.AuthFailureError> {
      private val names: List<String> = listOf("url")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.AuthFailureError {
        var url: String? = null
        while (true) {
          when (reader.selectName(names)) {
            0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return EventSender.AuthFailureError(
          url = url
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.AuthFailureError) {
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      }
    }

    /**
     * Holds only a nested handle object, passed to FullHandleAdapter with the same
     * obj().nullable() wrapping on read and write, so a null handle round-trips as JSON null.
     */
    public object HandleAdapter : Adapter<EventSender.valueOf> {
      private val names: List<String> = listOf("handle")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.valueOf {
        var handle: EventSender.NoConnectionError? = null
        while (true) {
          when (reader.selectName(names)) {
            0 -> handle = FullHandleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return EventSender.valueOf(
          handle = handle
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.valueOf) {
        writer.name("handle")
        FullHandleAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.handle)
      }
    }

    /**
     * Innermost level of the publicIdentity chain: a missing or null fullHandle key leaves
     * fullHandle null rather than failing.
     */
    public object FullHandleAdapter : Adapter<EventSender.NoConnectionError> {
      private val names: List<String> = listOf("fullHandle")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.NoConnectionError {
        var fullHandle: String? = null
        while (true) {
          when (reader.selectName(names)) {
            0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return EventSender.NoConnectionError(
          fullHandle = fullHandle
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.NoConnectionError) {
        writer.name("fullHandle")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
      }
    }

    /**
     * Reads the shared __typename first, then rewinds and reads the members
     * of each type condition it matches.
     */
    public object PublicIdentityConfigurationAdapter : Adapter<EventSender.values> {
      /**
       * Only __typename is listed, so this first pass picks out that one key; the remaining
       * members are read after the rewind.
       */
      private val names: List<String> = listOf("__typename")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.values {
        var typename: String? = null
        while (true) {
          when (reader.selectName(names)) {
            0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Without __typename no branch can be chosen, so a missing key aborts the read with
        // IllegalStateException.
        if (typename == null) {
          throw IllegalStateException(
            "__typename was not found"
          )
        }
        // Moves the buffered reader back to the start of this object so the branch adapter sees
        // all its keys, including ones that came before __typename.
        reader.rewind()
        var upiConfiguration: EventSender.Request? = null
        // For example typename "UPIConfiguration" fills request, while "FeatureUnavailable" leaves
        // request null and fills serverError in the next step. A typename matching neither fills
        // neither, but the typename itself is still kept.
        if (possibleTypes("UPIConfiguration").evaluate(customScalarAdapters.variables(), typename)) {
          upiConfiguration = UpiConfigurationAdapter.fromJson(reader, customScalarAdapters)
        }
        // A second rewind is needed because the first branch may have read through the object; the
        // FeatureUnavailable check must start from the top again.
        reader.rewind()
        var featureUnavailable: EventSender.ServerError? = null
        if (possibleTypes("FeatureUnavailable").evaluate(customScalarAdapters.variables(), typename)) {
          featureUnavailable = FeatureUnavailableAdapter.fromJson(reader, customScalarAdapters)
        }
        return EventSender.values(
          typename = typename,
          request = upiConfiguration,
          serverError = featureUnavailable
        )
      }

      /**
       * Writes __typename first and then the fields of each set branch into the same object, since
       * the branch adapters open no object of their own; this gives the flat shape the reader
       * expects. If neither branch is set, only __typename is written.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.values) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        if (value.request != null) {
          UpiConfigurationAdapter.toJson(writer, customScalarAdapters, value.request)
        }
        if (value.serverError != null) {
          FeatureUnavailableAdapter.toJson(writer, customScalarAdapters, value.serverError)
        }
      }
    }

    /**
     * Read when __typename is UPIConfiguration.
     */
    public object UpiConfigurationAdapter : Adapter<EventSender.Request> {
      /**
       * Reads the UPIConfiguration fields straight from the rewound object, so this adapter is
       * called directly rather than through obj().
       */
      private val names: List<String> = listOf("handleConfiguration")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.Request {
        var handleConfiguration: EventSender.JSONException? = null
        while (true) {
          when (reader.selectName(names)) {
            // Like publicIdentityConfiguration, this nested object is polymorphic and needs
            // obj(true) so HandleConfigurationAdapter can rewind it.
            0 -> handleConfiguration = HandleConfigurationAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return EventSender.Request(
          handleConfiguration = handleConfiguration
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.Request) {
        writer.name("handleConfiguration")
        HandleConfigurationAdapter.obj(true).nullable()
        .toJson(writer, customScalarAdapters, value.handleConfiguration)
      }
    }

    /**
     * Reads the shared __typename first, then rewinds and reads the members
     * of each type condition it matches.
     */
    public object HandleConfigurationAdapter : Adapter<EventSender.JSONException> {
      private val names: List<String> = listOf("__typename")

      /**
       * Same two-pass scheme as PublicIdentityConfigurationAdapter one level deeper, choosing
       * between the UPIHandleConfiguration and FeatureConfigurationUnavailable branches.
       */
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.JSONException {
        var typename: String? = null
        while (true) {
          when (reader.selectName(names)) {
            0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // The exception is not caught in this code, so a handleConfiguration object without
        // __typename fails the whole sender read.
        if (typename == null) {
          throw IllegalStateException(
            "__typename was not found"
          )
        }
        reader.rewind()
        var upiHandleConfiguration: EventSender.ResourceLocationType? = null
        if (possibleTypes("UPIHandleConfiguration").evaluate(customScalarAdapters.variables(), typename)) {
          upiHandleConfiguration = UpiHandleConfigurationAdapter.fromJson(reader, customScalarAdapters)
        }
        // Rewinds again so the FeatureConfigurationUnavailable branch reads from the first key,
        // whatever the first branch consumed.
        reader.rewind()
        var featureConfigurationUnavailable: EventSender.NetworkError? = null
        if (possibleTypes("FeatureConfigurationUnavailable").evaluate(customScalarAdapters.variables(), typename)) {
          featureConfigurationUnavailable = FeatureConfigurationUnavailableAdapter.fromJson(reader, customScalarAdapters)
        }
        // Branch results are stored as type and networkError; for typename
        // "UPIHandleConfiguration" type is set and networkError is null.
        return EventSender.JSONException(
          typename = typename,
          type = upiHandleConfiguration,
          networkError = featureConfigurationUnavailable
        )
      }

      /**
       * Mirrors PublicIdentityConfigurationAdapter.toJson: __typename, then the flattened fields
       * of whichever branch is non-null.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.JSONException) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        if (value.type != null) {
          UpiHandleConfigurationAdapter.toJson(writer, customScalarAdapters, value.type)
        }
        if (value.networkError != null) {
          FeatureConfigurationUnavailableAdapter.toJson(writer, customScalarAdapters, value.networkError)
        }
      }
    }

    /**
     * Read when __typename is UPIHandleConfiguration.
     */
    public object UpiHandleConfigurationAdapter : Adapter<EventSender.ResourceLocationType> {
      /**
       * JSON keys carry a handle prefix that the local names drop; toJson writes the prefixed keys
       * back, so both key lists must change together.
       */
      private val names: List<String> = listOf("handleMinLength", "handleMaxLength", "handlePattern", "isHandleRequired")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.ResourceLocationType {
        var minLength: Int? = null
        var maxLength: Int? = null
        var pattern: String? = null
        var isRequired: Boolean? = null
        while (true) {
          when (reader.selectName(names)) {
            0 -> minLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
            1 -> maxLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
            2 -> pattern = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // isHandleRequired is the only required field of this branch and is read with the
            // non-null BooleanAdapter; the length bounds and pattern may be null.
            3 -> isRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // If isHandleRequired was absent, the !! throws NullPointerException and the handle
        // configuration cannot be built.
        return EventSender.ResourceLocationType(
          minLength = minLength,
          maxLength = maxLength,
          pattern = pattern,
          isRequired = isRequired!!
        )
      }

      /**
       * Writes the four keys in names order; minLength 3 and maxLength null come out as
       * handleMinLength 3 and handleMaxLength null.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.ResourceLocationType) {
        writer.name("handleMinLength")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.minLength)
        writer.name("handleMaxLength")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxLength)
        writer.name("handlePattern")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.pattern)
        writer.name("isHandleRequired")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isRequired)
      }
    }

    /**
     * Read when __typename is FeatureConfigurationUnavailable.
     */
    public object FeatureConfigurationUnavailableAdapter : Adapter<EventSender.NetworkError> {
      /**
       * Same shape as FeatureUnavailableAdapter but produces NetworkError for the
       * FeatureConfigurationUnavailable branch; reason may be missing or null.
       */
      private val names: List<String> = listOf("reason")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.NetworkError {
        var reason: String? = null
        while (true) {
          when (reader.selectName(names)) {
            0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return EventSender.NetworkError(
          reason = reason
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.NetworkError) {
        writer.name("reason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
      }
    }

    /**
     * Read when __typename is FeatureUnavailable.
     */
    public object FeatureUnavailableAdapter : Adapter<EventSender.ServerError> {
      /**
       * reason is the only key; an absent or null reason gives a ServerError with a null reason.
       */
      private val names: List<String> = listOf("reason")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.ServerError {
        var reason: String? = null
        while (true) {
          when (reader.selectName(names)) {
            0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return EventSender.ServerError(
          reason = reason
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.ServerError) {
        writer.name("reason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
      }
    }

    /**
     * Unlike the other nested adapters, every field here is required: all three are read with
     * StringAdapter and unwrapped with !! on return.
     */
    public object NgpPlayerAdapter : Adapter<EventSender.ParseError> {
      private val names: List<String> = listOf("id", "languageSelectedForGame", "languageSelectedForNetflixUI")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.ParseError {
        var id: String? = null
        var languageSelectedForGame: String? = null
        var languageSelectedForNetflixUI: String? = null
        while (true) {
          when (reader.selectName(names)) {
            0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> languageSelectedForGame = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> languageSelectedForNetflixUI = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // If any of the three keys is missing, the matching !! throws NullPointerException; the
        // ngpPlayer field itself can still be null because EventSenderAdapter wraps this adapter
        // in nullable().
        return EventSender.ParseError(
          id = id!!,
          languageSelectedForGame = languageSelectedForGame!!,
          languageSelectedForNetflixUI = languageSelectedForNetflixUI!!
        )
      }

      /**
       * Writes all three strings in names order with StringAdapter, matching the keys fromJson
       * expects.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.ParseError) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("languageSelectedForGame")
        StringAdapter.toJson(writer, customScalarAdapters, value.languageSelectedForGame)
        writer.name("languageSelectedForNetflixUI")
        StringAdapter.toJson(writer, customScalarAdapters, value.languageSelectedForNetflixUI)
      }
    }
  }
