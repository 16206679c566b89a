/*
 * Reads and writes the JSON result of the ngpProgress_deleteSlot field through Apollo adapters.
 * DeleteSlotAdapter handles the outer object. ProgressAdapter reads the nested object's __typename
 * and then, once per candidate type, rewinds and re-reads the object with the matching adapter:
 * CurrentSnapshotAdapter for NGPProgress_SlotConflictError, SlotIdsAdapter for
 * NGPProgress_DeleteSlotSuccess and DescriptionAdapter for NGPProgress_ValidationError.
 * CurrentSnapshotAdapter nests LoggerAdapter, which reads __typename and leaves the rest to a call
 * under the fragment package. Writing mirrors reading: each adapter emits names and values into an
 * object opened by its caller or by an obj wrapper.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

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

@Suppress("ClassName", "EnumEntryName", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class shouldSample {
  object DeleteSlotAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.TimeoutError.AuthFailureError> {
    private val FIELD_NAMES = listOf("ngpProgress_deleteSlot")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.TimeoutError.AuthFailureError {
      var ngpProgress_deleteSlot: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ParseError? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          // obj(true) buffers the nested object so that ProgressAdapter's repeated rewinds work,
          // and nullable maps a JSON null to a null field. A missing ngpProgress_deleteSlot also
          // stays null, because the loop ends when selectName returns no listed index.
          0 -> ngpProgress_deleteSlot = com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.ProgressAdapter.obj(true).nullable().fromJson(reader, adapters)
          else -> break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.TimeoutError.AuthFailureError(
          ngpProgress_deleteSlot
      )
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.AuthFailureError) {
      writer.name("ngpProgress_deleteSlot")
      com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.ProgressAdapter.obj(true).nullable().toJson(writer, adapters, value.NetworkError())
    }
  }

  object ProgressAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ParseError> {
    private val FIELD_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ParseError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, adapters)
          else -> break
        }
      }
      // The type checks below depend on __typename, so an object lacking it fails with
      // IllegalStateException rather than producing a value whose three parts are all null.
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // The __typename loop may have moved past other fields. Each rewind returns to the first
      // field, so the chosen adapter sees the whole object.
      reader.rewind()
      var progress0: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.valueOf? = null
      // possibleTypes(...).evaluate is true when __typename is in the listed set. For example,
      // __typename NGPProgress_DeleteSlotSuccess fills only progress1 and leaves progress0 and
      // progress2 null, while an unlisted type leaves all three null.
      if (possibleTypes("NGPProgress_SlotConflictError").evaluate(adapters.variables(), __typename)) {
        progress0 = com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.CurrentSnapshotAdapter.fromJson(reader, adapters)
      }
      // Rewinds again whether or not the previous branch read anything, so every check starts from
      // the same position.
      reader.rewind()
      var progress1: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.NoConnectionError? = null
      if (possibleTypes("NGPProgress_DeleteSlotSuccess").evaluate(adapters.variables(), __typename)) {
        progress1 = com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.SlotIdsAdapter.fromJson(reader, adapters)
      }
      reader.rewind()
      val progress2: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ServerError? = if (possibleTypes("NGPProgress_ValidationError").evaluate(adapters.variables(), __typename)) {
        com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.DescriptionAdapter.fromJson(reader, adapters)
      } else {
        null
      }
      return com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ParseError(
          __typename,
          progress0,
          progress1,
          progress2
      )
    }

    /**
     * Writes __typename first, then lets each non-null part append its own fields to the same
     * object. The getters are paired with adapters as follows: value.NoConnectionError() feeds
     * CurrentSnapshotAdapter, value.AuthFailureError() feeds SlotIdsAdapter, and
     * value.JSONException() feeds DescriptionAdapter.
     */
    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ParseError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, adapters, value.NetworkError())
      if (value.NoConnectionError() != null) {
        com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.CurrentSnapshotAdapter.toJson(writer, adapters, value.NoConnectionError()!!)
      }
      if (value.AuthFailureError() != null) {
        com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.SlotIdsAdapter.toJson(writer, adapters, value.AuthFailureError()!!)
      }
      if (value.JSONException() != null) {
        com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.DescriptionAdapter.toJson(writer, adapters, value.JSONException()!!)
      }
    }
  }

  object CurrentSnapshotAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.TimeoutError.valueOf> {
    private val FIELD_NAMES = listOf("currentSnapshot")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.TimeoutError.valueOf {
      var currentSnapshot: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.JSONException? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          // A JSON null or a missing currentSnapshot gives null. When it is present, obj(true)
          // buffers it so that LoggerAdapter can rewind it.
          0 -> currentSnapshot = com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.LoggerAdapter.obj(true).nullable().fromJson(reader, adapters)
          else -> break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.TimeoutError.valueOf(
          currentSnapshot
      )
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.valueOf) {
      writer.name("currentSnapshot")
      com.netflix.nfgsdk.internal.graphql.data.e.shouldSample.LoggerAdapter.obj(true).nullable().toJson(writer, adapters, value.JSONException())
    }
  }

  object LoggerAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.TimeoutError.JSONException> {
    private val FIELD_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.TimeoutError.JSONException {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, adapters)
          else -> break
        }
      }
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // This follows the same pattern as ProgressAdapter but with one unconditional part. After
      // the __typename check, the object is rewound and passed whole to the call under the
      // fragment package, and the result is stored next to __typename.
      reader.rewind()
      val logger0 = com.netflix.nfgsdk.internal.graphql.data.fragment.canSendEvent.NetworkError.NoConnectionError.AuthFailureError(reader, adapters)
      return com.netflix.nfgsdk.internal.graphql.data.TimeoutError.JSONException(
          __typename,
          logger0
      )
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.JSONException) {
      writer.name("__typename")
      StringAdapter.toJson(writer, adapters, value.ParseError())
      // The fragment-package call writes the part from value.JSONException() into the object
      // opened by the obj wrapper in CurrentSnapshotAdapter.
      com.netflix.nfgsdk.internal.graphql.data.fragment.canSendEvent.NetworkError.NoConnectionError.NetworkError(writer, adapters, value.JSONException())
    }
  }

  object SlotIdsAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.TimeoutError.NoConnectionError> {
    private val FIELD_NAMES = listOf("slotClientId", "lastSnapshotId")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.TimeoutError.NoConnectionError {
      var slotClientId: kotlin.String? = null
      var lastSnapshotId: kotlin.String? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> slotClientId = StringAdapter.fromJson(reader, adapters)
          1 -> lastSnapshotId = StringAdapter.fromJson(reader, adapters)
          else -> break
        }
      }
      // Both ids are required. If either field never appeared in the object, its variable is still
      // null and the !! throws NullPointerException.
      return com.netflix.nfgsdk.internal.graphql.data.TimeoutError.NoConnectionError(
          slotClientId!!,
          lastSnapshotId!!
      )
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.NoConnectionError) {
      writer.name("slotClientId")
      StringAdapter.toJson(writer, adapters, value.NoConnectionError())
      writer.name("lastSnapshotId")
      StringAdapter.toJson(writer, adapters, value.ParseError())
    }
  }

  object DescriptionAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ServerError> {
    private val FIELD_NAMES = listOf("description")

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ServerError {
      var description: kotlin.String? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          // description is optional. A JSON null and an absent field both give null, and the
          // constructor takes that without a check.
          0 -> description = NullableStringAdapter.fromJson(reader, adapters)
          else -> break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ServerError(
          description
      )
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.TimeoutError.ServerError) {
      writer.name("description")
      // A null description is written as JSON null, so the description key is always present in
      // the output.
      NullableStringAdapter.toJson(writer, adapters, value.NoConnectionError())
    }
  }
}
