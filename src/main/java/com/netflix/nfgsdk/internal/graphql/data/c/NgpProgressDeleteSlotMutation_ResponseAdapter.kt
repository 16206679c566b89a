/*
 * Converts the response of the ngpProgress_deleteSlot mutation between JSON and the
 * NgpProgressDeleteSlotMutation model types, using one Apollo adapter per selection set.
 * DeleteSlotProgress reads the top field and passes its object to ProgressResult. ProgressResult
 * reads __typename and then, for each of three result types, rewinds and reads the same object
 * again when the typename matches. A matching branch goes to CurrentSnapshot (which passes its
 * snapshot to Snapshot and the shared Snapshot fragment adapter), to SlotIds or to Request, and
 * the branches that do not match stay null. Writing follows the same chain and emits only the
 * branches that are present.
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
 * Adapters for the ngpProgress_deleteSlot selection. Each object maps one selection set to its
 * NgpProgressDeleteSlotMutation type.
 */
object NgpProgressDeleteSlotMutation_ResponseAdapter {
  /**
   * Maps the mutation's data object, which has one nullable field, ngpProgress_deleteSlot; the
   * result object inside it is handled by ProgressResult.
   */
  object DeleteSlotProgress: Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.JSONException> {
    private val responseNames = listOf("ngpProgress_deleteSlot")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.JSONException {
      return reader.readValue(customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.JSONException) {
      writer.writeValue(value, customScalarAdapters = customScalarAdapters)
    }

    fun JsonReader.readValue(customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.JSONException {
      var deleteSlot: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.values? =
          null

      while (true) {
        when (selectName(responseNames)) {
          // obj(true) buffers the result object, which ProgressResult needs because it rewinds
          // into the object three times after reading __typename.
          0 -> deleteSlot =
              ProgressResult.obj(true).nullable().fromJson(this, customScalarAdapters)
          else -> break
        }
      }

      return com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.JSONException(
        deleteSlot
      )
    }

    fun JsonWriter.writeValue(value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.JSONException,
        customScalarAdapters: CustomScalarAdapters) {
      name("ngpProgress_deleteSlot")
      // The field name is always written, and a null result becomes JSON null.
      ProgressResult.obj(true).nullable().toJson(this, customScalarAdapters,
          value.AuthFailureError())
    }
  }

  /**
   * Builds the union-like result: it keeps __typename plus one nullable slot for each of the three
   * possible result types.
   */
  object ProgressResult: Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.values> {
    private val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.values {
      return reader.readValue(customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.values) {
      writer.writeValue(value, customScalarAdapters = customScalarAdapters)
    }

    fun JsonReader.readValue(customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.values {
      var __typename: String? = null

      // Only __typename is known to this loop, and every other field is skipped here and read
      // later by the branch adapters.
      while (true) {
        when (selectName(responseNames)) {
          0 -> __typename = StringAdapter.fromJson(this, customScalarAdapters)
          else -> break
        }
      }

      // Without a __typename no branch could be chosen, so its absence fails with
      // IllegalStateException.
      check(__typename != null) {
        "__typename was not found"
      }

      // Each possible result type is read from the same object when the typename matches
      rewind()
      // possibleTypes(...).evaluate checks __typename against the listed type; for example,
      // __typename "NGPProgress_DeleteSlotSuccess" sets only deleteSlotSuccess, and slotConflict
      // and validationError stay null.
      val slotConflict: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.ParseError_2? =
          if (possibleTypes("NGPProgress_SlotConflictError").evaluate(customScalarAdapters.variables(),
              __typename)) {
            CurrentSnapshot.fromJson(this, customScalarAdapters)
          } else {
            null
          }
      // Each branch needs its own rewind because the previous read, taken or not, may have left
      // the reader past the fields; without it the next adapter could miss fields that come
      // earlier in the object.
      rewind()
      val deleteSlotSuccess: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.valueOf? =
          if (possibleTypes("NGPProgress_DeleteSlotSuccess").evaluate(customScalarAdapters.variables(),
              __typename)) {
            SlotIds.fromJson(this, customScalarAdapters)
          } else {
            null
          }
      rewind()
      val validationError: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.Request? =
          if (possibleTypes("NGPProgress_ValidationError").evaluate(customScalarAdapters.variables(),
              __typename)) {
            Request.fromJson(this, customScalarAdapters)
          } else {
            null
          }
      return com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.values(
        __typename,
        slotConflict,
        deleteSlotSuccess,
        validationError
      )
    }

    fun JsonWriter.writeValue(value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.values,
        customScalarAdapters: CustomScalarAdapters) {
      // __typename is written first, and each branch that is present then appends its fields to
      // the same flat object.
      name("__typename")
      StringAdapter.toJson(this, customScalarAdapters, value.AuthFailureError())
      // A null branch writes nothing, so the output only holds fields for the branches the value
      // carries.
      value.valueOf()?.let { CurrentSnapshot.toJson(this, customScalarAdapters, it) }
      value.NetworkError()?.let { SlotIds.toJson(this, customScalarAdapters, it) }
      value.values()?.let { Request.toJson(this, customScalarAdapters, it) }
    }
  }

  /**
   * Reads the NGPProgress_SlotConflictError branch, which has one nullable field, currentSnapshot;
   * its object is handled by Snapshot.
   */
  object CurrentSnapshot: Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.ParseError_2> {
    private val responseNames = listOf("currentSnapshot")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.ParseError_2 {
      return reader.readValue(customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.ParseError_2) {
      writer.writeValue(value, customScalarAdapters = customScalarAdapters)
    }

    fun JsonReader.readValue(customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.ParseError_2 {
      var snapshot: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.AuthFailureError? =
          null

      while (true) {
        when (selectName(responseNames)) {
          // Buffered so that Snapshot can rewind and re-read the object through the fragment
          // adapter.
          0 -> snapshot = Snapshot.obj(true).nullable().fromJson(this, customScalarAdapters)
          else -> break
        }
      }

      return com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.ParseError_2(
        snapshot
      )
    }

    fun JsonWriter.writeValue(value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.ParseError_2,
        customScalarAdapters: CustomScalarAdapters) {
      name("currentSnapshot")
      // Writes currentSnapshot even when it is null, as JSON null.
      Snapshot.obj(true).nullable().toJson(this, customScalarAdapters,
          value.valueOf())
    }
  }

  /**
   * Follows the same two-pass pattern as ProgressResult: it reads __typename, rewinds, and then
   * reads the whole object as the shared Snapshot fragment.
   */
  object Snapshot: Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.AuthFailureError> {
    private val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.AuthFailureError {
      return reader.readValue(customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.AuthFailureError) {
      writer.writeValue(value, customScalarAdapters = customScalarAdapters)
    }

    fun JsonReader.readValue(customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.AuthFailureError {
      var __typename: String? = null

      while (true) {
        when (selectName(responseNames)) {
          0 -> __typename = StringAdapter.fromJson(this, customScalarAdapters)
          else -> break
        }
      }

      // A snapshot object without __typename fails with IllegalStateException before the fragment
      // is read.
      check(__typename != null) {
        "__typename was not found"
      }

      // Re-read the same object as the fragment
      rewind()
      // The fragment adapter reads from the start of the object, so it sees every field,
      // __typename included.
      val fragment: com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot =
          com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters.SnapshotAdapter.fromJson(this, customScalarAdapters)
      return com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.AuthFailureError(
        __typename,
        fragment
      )
    }

    fun JsonWriter.writeValue(value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.AuthFailureError,
        customScalarAdapters: CustomScalarAdapters) {
      name("__typename")
      StringAdapter.toJson(this, customScalarAdapters, value.values())
      // The fragment's fields are added to the same object after __typename, which gives one flat
      // object.
      com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters.SnapshotAdapter.toJson(this, customScalarAdapters,
          value.JSONException())
    }
  }

  /**
   * Reads the NGPProgress_DeleteSlotSuccess branch, which has two required string fields.
   */
  object SlotIds: Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.valueOf> {
    private val responseNames = listOf("slotClientId", "lastSnapshotId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.valueOf {
      return reader.readValue(customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.valueOf) {
      writer.writeValue(value, customScalarAdapters = customScalarAdapters)
    }

    fun JsonReader.readValue(customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.valueOf {
      var slotClientId: String? = null
      var lastSnapshotId: String? = null
      // Fields can arrive in any order, because selectName returns each name's position in
      // responseNames: 0 for slotClientId and 1 for lastSnapshotId.
      while (true) {
        when (selectName(responseNames)) {
          0 -> slotClientId = StringAdapter.fromJson(this, customScalarAdapters)
          1 -> lastSnapshotId = StringAdapter.fromJson(this, customScalarAdapters)
          else -> break
        }
      }

      // The !! makes a response without slotClientId or lastSnapshotId fail with
      // NullPointerException, but only after the whole object has been read.
      return com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.valueOf(
        slotClientId!!,
        lastSnapshotId!!
      )
    }

    fun JsonWriter.writeValue(value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.valueOf,
        customScalarAdapters: CustomScalarAdapters) {
      // Both fields are always written, in the same order that responseNames lists them.
      name("slotClientId")
      StringAdapter.toJson(this, customScalarAdapters, value.values())
      name("lastSnapshotId")
      StringAdapter.toJson(this, customScalarAdapters, value.NetworkError())
    }
  }

  /**
   * Reads the NGPProgress_ValidationError branch, which has a single optional description.
   */
  object Request: Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.Request> {
    private val responseNames = listOf("description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.Request {
      return reader.readValue(customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.Request) {
      writer.writeValue(value, customScalarAdapters = customScalarAdapters)
    }

    fun JsonReader.readValue(customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.Request {
      var description: String? = null

      while (true) {
        when (selectName(responseNames)) {
          // Both an absent description and a JSON null give a null description.
          0 -> description = NullableStringAdapter.fromJson(this, customScalarAdapters)
          else -> break
        }
      }

      return com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.Request(
        description
      )
    }

    fun JsonWriter.writeValue(value: com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation.Request,
        customScalarAdapters: CustomScalarAdapters) {
      name("description")
      // The field is always written, and a null description is written as JSON null.
      NullableStringAdapter.toJson(this, customScalarAdapters, value.NetworkError())
    }
  }
}
