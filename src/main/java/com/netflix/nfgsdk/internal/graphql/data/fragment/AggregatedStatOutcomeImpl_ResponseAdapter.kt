/*
 * Converts AggregatedStatOutcome to and from JSON, reading in two passes. The top adapter first
 * scans the object for __typename. It then rewinds the reader and hands it to each branch adapter
 * whose type condition matches, so the reader must support rewind. Each branch adapter reads its
 * own field list and fails if a required field is absent. On write, the top adapter emits
 * __typename and then the fields of every non-null branch into the same JSON object, which must
 * already be open.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

class AggregatedStatOutcomeImpl_ResponseAdapter {
  object AggregatedStatOutcomeAdapter : Adapter<AggregatedStatOutcome> {
    /**
     * The first pass selects only __typename; branch fields are picked up after rewinding.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AggregatedStatOutcome {
      var __typename: String? = null
      // Reads selected names until selectName returns anything other than a listed index, which
      // ends the loop; a repeated __typename just overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Copied into a val so that the null check below smart-casts it to String.
      val rp__typename = __typename

      // Without __typename no type condition can be evaluated, so parsing stops here instead of
      // returning an outcome with every branch null.
      if (rp__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // The object is re-read from the start for each type condition that matches __typename
      reader.rewind()
      // The condition is true only when __typename is the listed type name, and it is evaluated
      // with the operation variables. For example, __typename "NGPStat_StatValueNotFoundError"
      // makes this null, and only the third branch is filled.
      val onNGPStat_StatValueSuccess = if (possibleTypes("NGPStat_StatValueSuccess").evaluate(customScalarAdapters.variables(), rp__typename)) {
        OnNGPStat_StatValueSuccessAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // Needed again because the success adapter above may have consumed part of the object.
      reader.rewind()
      val onNGPStat_UnknownStatDefinitionError = if (possibleTypes("NGPStat_UnknownStatDefinitionError").evaluate(customScalarAdapters.variables(), rp__typename)) {
        OnNGPStat_UnknownStatDefinitionErrorAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      reader.rewind()
      val onNGPStat_StatValueNotFoundError = if (possibleTypes("NGPStat_StatValueNotFoundError").evaluate(customScalarAdapters.variables(), rp__typename)) {
        OnNGPStat_StatValueNotFoundErrorAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      return AggregatedStatOutcome(
        __typename = rp__typename,
        onNGPStat_StatValueSuccess = onNGPStat_StatValueSuccess,
        onNGPStat_UnknownStatDefinitionError = onNGPStat_UnknownStatDefinitionError,
        onNGPStat_StatValueNotFoundError = onNGPStat_StatValueNotFoundError
      )
    }

    /**
     * Writes names into an object the caller has already begun; it neither opens nor closes one.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AggregatedStatOutcome,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A branch is written only when it was filled, and its fields land inline beside __typename,
      // not under a nested key.
      if (value.onNGPStat_StatValueSuccess != null) {
        OnNGPStat_StatValueSuccessAdapter.toJson(writer, customScalarAdapters,
            value.onNGPStat_StatValueSuccess)
      }
      if (value.onNGPStat_UnknownStatDefinitionError != null) {
        OnNGPStat_UnknownStatDefinitionErrorAdapter.toJson(writer, customScalarAdapters,
            value.onNGPStat_UnknownStatDefinitionError)
      }
      if (value.onNGPStat_StatValueNotFoundError != null) {
        OnNGPStat_StatValueNotFoundErrorAdapter.toJson(writer, customScalarAdapters,
            value.onNGPStat_StatValueNotFoundError)
      }
    }
  }

  object OnNGPStat_StatValueSuccessAdapter :
      Adapter<AggregatedStatOutcome.OnNGPStat_StatValueSuccess> {
    /**
     * Both fields are required; their order here sets the indexes 0 and 1 used in the when below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("statDefinitionName", "aggregatedStatValue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AggregatedStatOutcome.OnNGPStat_StatValueSuccess {
      var statDefinitionName: String? = null
      var aggregatedStatValue: Any? = null
      // For example, {"statDefinitionName":"wins","aggregatedStatValue":12} sets both locals, then
      // selectName returns no listed index and the loop breaks.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> statDefinitionName = StringAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter keeps the value in whatever JSON shape it has, such as a number, string,
          // list or map.
          1 -> aggregatedStatValue = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing field leaves its local null, so !! throws NullPointerException here instead of
      // building an incomplete object.
      return AggregatedStatOutcome.OnNGPStat_StatValueSuccess(
        statDefinitionName = statDefinitionName!!,
        aggregatedStatValue = aggregatedStatValue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AggregatedStatOutcome.OnNGPStat_StatValueSuccess,
    ) {
      writer.name("statDefinitionName")
      StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)
      writer.name("aggregatedStatValue")
      AnyAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatValue)
    }
  }

  object OnNGPStat_UnknownStatDefinitionErrorAdapter :
      Adapter<AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError> {
    /**
     * The error branches select only __typename, so reading one re-reads the same __typename the
     * first pass found.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws NullPointerException if __typename is absent, a case the first pass has already
      // rejected.
      return AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError(
        __typename = __typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }

  object OnNGPStat_StatValueNotFoundErrorAdapter :
      Adapter<AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError(
        __typename = __typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
