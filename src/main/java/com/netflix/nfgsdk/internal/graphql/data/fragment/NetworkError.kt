/*
 * Converts a stat-value outcome between JSON and Kotlin objects with Apollo adapters.
 * StatValueOutcomeAdapter reads __typename first. It then rewinds the reader and passes the same
 * object to each inline-fragment adapter whose type condition matches, leaving the other fragments
 * null. The three fragment adapters read or write plain fields with StringAdapter or AnyAdapter.
 * Writing puts __typename first and then the fields of every non-null fragment into one JSON
 * object, since no adapter here begins or ends an object itself.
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

object NetworkError {
  object StatValueOutcomeAdapter : Adapter<StatValueOutcome> {
    /**
     * Only __typename is selected in the first pass; the fragment fields are read later, after
     * rewinding.
     */
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatValueOutcome = read(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatValueOutcome
    ) = write(writer, customScalarAdapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatValueOutcome {
      var __typename: kotlin.String? = null
      while(true) {
        // selectName gives the index of a matched name in RESPONSE_NAMES, and any other result
        // ends the loop, so __typename stays null if the key never appears.
        when(reader.selectName(RESPONSE_NAMES)) {
          0 ->           __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing __typename fails here rather than later, because the choice of fragments below
      // depends on it.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Each inline fragment reads the same object again, chosen by __typename
      reader.rewind()
      // evaluate is true when __typename is one of the listed possible types. For __typename
      // "NGPStat_UnknownStatDefinitionError" only the second check passes, so the result holds
      // that fragment and null for the other two.
      val onNGPStat_StatValueSuccess = if
        (
        possibleTypes("NGPStat_StatValueSuccess").evaluate(
        customScalarAdapters.variables(),
        __typename
        )) {
        StatValueSuccessAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }


      // The reader is rewound again before each check, because a fragment adapter that ran has
      // moved it forward.
      reader.rewind()
      val onNGPStat_UnknownStatDefinitionError = if
        (
        possibleTypes("NGPStat_UnknownStatDefinitionError").evaluate(
        customScalarAdapters.variables(),
        __typename
        )) {
        UnknownStatDefinitionErrorAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }


      reader.rewind()
      val onNGPStat_StatValueNotFoundError = if
        (
        possibleTypes("NGPStat_StatValueNotFoundError").evaluate(
        customScalarAdapters.variables(),
        __typename
        )) {
        StatValueNotFoundErrorAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }


      // Each check names a different single type, so at most one of the three fragments is
      // non-null. An unrecognised __typename gives all three null and still succeeds.
      return StatValueOutcome(
        __typename = __typename,
        onNGPStat_StatValueSuccess = onNGPStat_StatValueSuccess,
        onNGPStat_UnknownStatDefinitionError = onNGPStat_UnknownStatDefinitionError,
        onNGPStat_StatValueNotFoundError = onNGPStat_StatValueNotFoundError
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatValueOutcome
    ) {
      // __typename is written first, and the fragment fields follow flat in the same object,
      // matching the shape read() expects.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onNGPStat_StatValueSuccess != null) {
        StatValueSuccessAdapter.toJson(writer, customScalarAdapters,
            value.onNGPStat_StatValueSuccess)
      }
      if (value.onNGPStat_UnknownStatDefinitionError != null) {
        UnknownStatDefinitionErrorAdapter.toJson(writer, customScalarAdapters,
            value.onNGPStat_UnknownStatDefinitionError)
      }
      if (value.onNGPStat_StatValueNotFoundError != null) {
        StatValueNotFoundErrorAdapter.toJson(writer, customScalarAdapters,
            value.onNGPStat_StatValueNotFoundError)
      }
    }
  }

  /**
   * aggregatedStatValue is read through AnyAdapter, so it can be any JSON value, such as a number,
   * string, list or map.
   */
  object StatValueSuccessAdapter : Adapter<StatValueOutcome.OnNGPStat_StatValueSuccess> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
      "statDefinitionName",
      "aggregatedStatValue"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatValueOutcome.OnNGPStat_StatValueSuccess = read(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatValueOutcome.OnNGPStat_StatValueSuccess
    ) = write(writer, customScalarAdapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatValueOutcome.OnNGPStat_StatValueSuccess {
      var statDefinitionName: kotlin.String? = null
      var aggregatedStatValue: kotlin.Any? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 ->           statDefinitionName = StringAdapter.fromJson(reader,
              customScalarAdapters)
          1 ->           aggregatedStatValue = AnyAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // !! throws NullPointerException when either field was absent; otherwise the two names may
      // arrive in any order.
      return StatValueOutcome.OnNGPStat_StatValueSuccess(
        statDefinitionName = statDefinitionName!!,
        aggregatedStatValue = aggregatedStatValue!!
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatValueOutcome.OnNGPStat_StatValueSuccess
    ) {
      writer.name("statDefinitionName")
      StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)

      writer.name("aggregatedStatValue")
      AnyAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatValue)
    }
  }

  /**
   * This adapter and StatValueNotFoundErrorAdapter below differ only in the class they build. Each
   * reads and writes only __typename, and a missing __typename fails at the !! in read.
   */
  object UnknownStatDefinitionErrorAdapter :
      Adapter<StatValueOutcome.OnNGPStat_UnknownStatDefinitionError> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatValueOutcome.OnNGPStat_UnknownStatDefinitionError = read(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatValueOutcome.OnNGPStat_UnknownStatDefinitionError
    ) = write(writer, customScalarAdapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatValueOutcome.OnNGPStat_UnknownStatDefinitionError {
      var __typename: kotlin.String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 ->           __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StatValueOutcome.OnNGPStat_UnknownStatDefinitionError(
        __typename = __typename!!
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatValueOutcome.OnNGPStat_UnknownStatDefinitionError
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }

  /**
   * In StatValueOutcomeAdapter.read this adapter runs only when __typename is
   * NGPStat_StatValueNotFoundError.
   */
  object StatValueNotFoundErrorAdapter : Adapter<StatValueOutcome.OnNGPStat_StatValueNotFoundError>
      {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatValueOutcome.OnNGPStat_StatValueNotFoundError = read(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatValueOutcome.OnNGPStat_StatValueNotFoundError
    ) = write(writer, customScalarAdapters, value)

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatValueOutcome.OnNGPStat_StatValueNotFoundError {
      var __typename: kotlin.String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 ->           __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StatValueOutcome.OnNGPStat_StatValueNotFoundError(
        __typename = __typename!!
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatValueOutcome.OnNGPStat_StatValueNotFoundError
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
