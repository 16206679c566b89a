/*
 * Converts the JSON response of NgpProgressSaveSlotMutation to and from its Kotlin model objects,
 * with one stateless adapter object per nested model type. ValuesAdapter reads the top-level
 * ngpProgress_saveSlot field and hands it to NetworkErrorAdapter. NetworkErrorAdapter reads
 * __typename and, by matching it against three type names, delegates to
 * ResourceLocationTypeAdapter, NoConnectionErrorAdapter or ParseErrorAdapter. Snapshot objects
 * pass through RequestAdapter, ValueOfAdapter or JsonExceptionAdapter, which read __typename and
 * then hand the same object to SnapshotAdapters.SnapshotAdapter. Readers that rewind depend on
 * their caller wrapping them in obj(true), which buffers the object so its fields can be read a
 * second time.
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
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSaveSlotMutation

/**
 * Holds no state; it only groups the adapter objects, whose only data are their fixed field-name
 * lists.
 */
class NgpProgressSaveSlotMutation_ResponseAdapter {
/**
 * Reads the polymorphic ngpProgress_saveSlot object, filling at most the delegate fields whose
 * type condition matches __typename.
 */
object NetworkErrorAdapter : Adapter<NgpProgressSaveSlotMutation.NetworkError> {
  /**
   * Only __typename has an index in the first pass; the delegate fields are read after the rewind.
   */
  private val fieldNames =
    listOf("__typename")

  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.NetworkError = readNetworkError(reader, adapters)

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.NetworkError,
  ) {
    writeNetworkError(writer, adapters, value)
  }

  /**
   * Reads __typename first, then for each of three type conditions rewinds and lets that
   * condition's delegate read the whole object, leaving the field null when the condition fails.
   * For example, a __typename of NGPProgress_SaveSlotSuccess yields valueOf from
   * NoConnectionErrorAdapter, while NetworkError and AuthFailureError stay null.
   */
  fun readNetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.NetworkError {
    var __typename: String? = null
    while(true) {
      // The loop runs until selectName returns something other than 0; a repeated __typename key
      // overwrites the earlier value.
      when (reader.selectName(fieldNames)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without __typename no type condition can be evaluated, so the read fails with
    // IllegalStateException rather than building a model.
    if (__typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // Each possible result type is read again from the start of the object, chosen by __typename
    reader.rewind()

    val NetworkError = if (possibleTypes("NGPProgress_SlotConflictError").evaluate(
          customScalarAdapters.variables(), __typename)) {
      ResourceLocationTypeAdapter.readResourceLocationType(reader, customScalarAdapters)
    } else {
      null
    }
    // Rewinding again lets the next delegate start at the first field, however far the previous
    // delegate read.
    reader.rewind()

    val valueOf = if (possibleTypes("NGPProgress_SaveSlotSuccess").evaluate(
          customScalarAdapters.variables(), __typename)) {
      NoConnectionErrorAdapter.readNoConnectionError(reader, customScalarAdapters)
    } else {
      null
    }
    reader.rewind()

    val AuthFailureError = if (possibleTypes("NGPProgress_ValidationError").evaluate(
          customScalarAdapters
          .variables(),
        __typename)) {
      ParseErrorAdapter.readParseError(reader, customScalarAdapters)
    } else {
      null
    }
    // values keeps the raw __typename so that writeNetworkError can emit it back.
    return NgpProgressSaveSlotMutation.NetworkError(
      values = __typename,
      NetworkError = NetworkError,
      valueOf = valueOf,
      AuthFailureError = AuthFailureError
    )
  }


  /**
   * Writes __typename, then the fields of every non-null delegate into the same object, so a value
   * read through one matching type writes back as one flat object. The caller must already have
   * opened the object, as obj() does.
   */
  fun writeNetworkError(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.NetworkError,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.values)

    val NetworkError = value.NetworkError
    if (NetworkError != null) {
      ResourceLocationTypeAdapter.writeResourceLocationType(writer,
          customScalarAdapters, NetworkError)
    }

    val valueOf = value.valueOf
    if (valueOf != null) {
      NoConnectionErrorAdapter.writeNoConnectionError(writer,
          customScalarAdapters, valueOf)
    }

    val AuthFailureError = value.AuthFailureError
    if (AuthFailureError != null) {
      ParseErrorAdapter.writeParseError(writer,
          customScalarAdapters, AuthFailureError)
    }
  }
}

/**
 * Reads the top-level data object holding the single ngpProgress_saveSlot field.
 */
object ValuesAdapter : Adapter<NgpProgressSaveSlotMutation.values> {
  private val fieldNames =
    listOf("ngpProgress_saveSlot")

  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.values =
      readValues(reader, adapters)

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.values,
  ) {
    writeValues(writer, adapters, value)
  }

  fun readValues(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.values {
    var NetworkError: NgpProgressSaveSlotMutation.NetworkError? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        // obj(true) buffers the nested object so NetworkErrorAdapter can rewind it, and nullable()
        // turns a JSON null into a null field; if the key never appears, NetworkError also stays
        // null.
        0 -> NetworkError =
            com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_ResponseAdapter.NetworkErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return NgpProgressSaveSlotMutation.values(
      NetworkError = NetworkError
    )
  }


  fun writeValues(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.values,
  ) {
    // The key is always written, with a JSON null when NetworkError is null.
    writer.name("ngpProgress_saveSlot")
    com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_ResponseAdapter.NetworkErrorAdapter.obj(
        true).nullable().toJson(writer, customScalarAdapters, value.NetworkError)
  }
}

/**
 * Reads the fields used when __typename matches NGPProgress_SlotConflictError: an optional
 * currentSnapshot object.
 */
object ResourceLocationTypeAdapter : Adapter<NgpProgressSaveSlotMutation.ResourceLocationType> {
  private val fieldNames =
    listOf("currentSnapshot")

  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.ResourceLocationType = readResourceLocationType(reader, adapters)

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.ResourceLocationType,
  ) {
    writeResourceLocationType(writer, adapters, value)
  }

  fun readResourceLocationType(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.ResourceLocationType {
    var AuthFailureError: NgpProgressSaveSlotMutation.JSONException? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        // Buffering is needed because JsonExceptionAdapter rewinds after reading __typename.
        0 -> AuthFailureError =
            com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_ResponseAdapter.JsonExceptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return NgpProgressSaveSlotMutation.ResourceLocationType(
      AuthFailureError = AuthFailureError
    )
  }


  fun writeResourceLocationType(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.ResourceLocationType,
  ) {
    writer.name("currentSnapshot")
    com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_ResponseAdapter.JsonExceptionAdapter.obj(
        true).nullable().toJson(writer, customScalarAdapters, value.AuthFailureError)
  }
}

/**
 * Reads a snapshot object whose fields come from the Snapshot fragment adapter, alongside its
 * __typename.
 */
object JsonExceptionAdapter : Adapter<NgpProgressSaveSlotMutation.JSONException> {
  private val fieldNames = listOf("__typename")

  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.JSONException
      = readJsonException(reader, adapters)

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.JSONException,
  ) {
    writeJsonException(writer, adapters, value)
  }

  /**
   * After reading __typename it rewinds, and SnapshotAdapter reads the same object from its first
   * field. No type condition is checked here, so the fragment is read for every __typename.
   */
  fun readJsonException(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.JSONException {
    var __typename: String? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    if (__typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    reader.rewind()
    val JSONException =
        com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters.SnapshotAdapter.fromJson(reader,
        customScalarAdapters)

    return NgpProgressSaveSlotMutation.JSONException(
      values = __typename,
      JSONException = JSONException
    )
  }


  fun writeJsonException(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.JSONException,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.values)

    // The fragment's fields follow __typename inside the same open object.
    com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters.SnapshotAdapter.toJson(writer,
        customScalarAdapters, value.JSONException)
  }
}

/**
 * Reads the fields used when __typename matches NGPProgress_SaveSlotSuccess: a required slot
 * object.
 */
object NoConnectionErrorAdapter : Adapter<NgpProgressSaveSlotMutation.NoConnectionError> {
  private val fieldNames = listOf("slot")

  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.NoConnectionError = readNoConnectionError(reader, adapters)

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.NoConnectionError,
  ) {
    writeNoConnectionError(writer, adapters, value)
  }

  fun readNoConnectionError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.NoConnectionError {
    var AuthFailureError: NgpProgressSaveSlotMutation.Request? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        // obj(false) reads without buffering, which is enough because RequestAdapter never
        // rewinds; there is no nullable() wrapper here, unlike the optional fields.
        0 -> AuthFailureError =
            com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_ResponseAdapter.RequestAdapter.obj(false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the response had no slot key, AuthFailureError is still null and !! throws
    // NullPointerException.
    return NgpProgressSaveSlotMutation.NoConnectionError(
      AuthFailureError = AuthFailureError!!
    )
  }


  fun writeNoConnectionError(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.NoConnectionError,
  ) {
    writer.name("slot")
    com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_ResponseAdapter.RequestAdapter.obj(
        false).toJson(writer, customScalarAdapters, value.AuthFailureError)
  }
}

/**
 * Reads a slot with its client id string and a required currentSnapshot object.
 */
object RequestAdapter : Adapter<NgpProgressSaveSlotMutation.Request> {
  private val fieldNames =
    listOf("slotClientId", "currentSnapshot")

  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.Request =
      readRequest(reader, adapters)

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.Request,
  ) {
    writeRequest(writer, adapters, value)
  }

  fun readRequest(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.Request {
    var JSONException: String? = null
    var NetworkError: NgpProgressSaveSlotMutation.valueOf? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        0 -> JSONException = StringAdapter.fromJson(reader, customScalarAdapters)
        // currentSnapshot is buffered because ValueOfAdapter rewinds after reading __typename.
        1 -> NetworkError =
            com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_ResponseAdapter.ValueOfAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both fields are required; a missing slotClientId or currentSnapshot key ends in
    // NullPointerException here.
    return NgpProgressSaveSlotMutation.Request(
      JSONException = JSONException!!,
      NetworkError = NetworkError!!
    )
  }


  fun writeRequest(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.Request,
  ) {
    writer.name("slotClientId")
    StringAdapter.toJson(writer, customScalarAdapters, value.JSONException)

    writer.name("currentSnapshot")
    com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSaveSlotMutation_ResponseAdapter.ValueOfAdapter.obj(
        true).toJson(writer, customScalarAdapters, value.NetworkError)
  }
}

/**
 * Reads the same shape as JsonExceptionAdapter: __typename plus the Snapshot fragment read again
 * from the start of the object.
 */
object ValueOfAdapter : Adapter<NgpProgressSaveSlotMutation.valueOf> {
  private val fieldNames = listOf("__typename")

  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.valueOf =
      readValueOf(reader, adapters)

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.valueOf,
  ) {
    writeValueOf(writer, adapters, value)
  }

  fun readValueOf(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.valueOf {
    var __typename: String? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    if (__typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    reader.rewind()
    val valueOf = com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters.SnapshotAdapter.fromJson(reader,
        customScalarAdapters)

    // Here __typename is stored in the JSONException field, and writeValueOf writes that field
    // back under the __typename key.
    return NgpProgressSaveSlotMutation.valueOf(
      JSONException = __typename,
      valueOf = valueOf
    )
  }


  fun writeValueOf(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.valueOf,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.JSONException)

    com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters.SnapshotAdapter.toJson(writer,
        customScalarAdapters, value.valueOf)
  }
}

/**
 * Reads the fields used when __typename matches NGPProgress_ValidationError: an optional
 * description.
 */
object ParseErrorAdapter : Adapter<NgpProgressSaveSlotMutation.ParseError> {
  private val fieldNames = listOf("description")

  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.ParseError
      = readParseError(reader, adapters)

  override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.ParseError,
  ) {
    writeParseError(writer, adapters, value)
  }

  fun readParseError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NgpProgressSaveSlotMutation.ParseError {
    var values: String? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        // NullableStringAdapter accepts a JSON null, so a ParseError is built even when
        // description is null or absent.
        0 -> values = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return NgpProgressSaveSlotMutation.ParseError(
      values = values
    )
  }


  fun writeParseError(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NgpProgressSaveSlotMutation.ParseError,
  ) {
    // description is always written, as JSON null when values is null.
    writer.name("description")
    NullableStringAdapter.toJson(writer,
        customScalarAdapters, value.values)
  }
}
}
