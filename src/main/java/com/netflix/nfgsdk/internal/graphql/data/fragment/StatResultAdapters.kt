/*
 * Decodes and encodes the StatResult fragment, whose concrete shape depends on __typename.
 * StatResultAdapter first scans the object for __typename. Then, for each of three candidate
 * types, it rewinds the reader and, if the type name matches, lets that type's adapter read the
 * same fields again, while the other slots stay null. Encoding goes the other way, writing
 * __typename followed by the fields of every non-null slot into one flat object. None of the
 * adapters open or close the object themselves.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

class StatResultAdapters {

  object StatResultAdapter : Adapter<StatResult> {
    /**
     * Only __typename is selected in this first pass; all other fields are left for the per-type
     * adapters.
     */
    private val NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatResult {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without a type name no branch can be chosen, so a missing __typename fails here with a
      // clear message rather than yielding a result whose slots are all null.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Each matching fragment re-reads the object from its start
      reader.rewind()
      // evaluate is true when __typename is among the listed possible types; e.g. __typename
      // NGPStat_UnknownStatDefinitionError leaves this null, fills unknownStatDefinitionError
      // below and leaves archivedStatDefinitionError null.
      val submitStatValueSuccess = if (possibleTypes("NGPStat_SubmitStatValueSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
        SubmitStatValueSuccessAdapter.fromJson(reader, customScalarAdapters)
      } else null


      // This rewind runs whether or not the previous branch consumed fields, so every check sees
      // the same reader position.
      reader.rewind()
      val unknownStatDefinitionError = if (possibleTypes("NGPStat_UnknownStatDefinitionError").evaluate(customScalarAdapters.variables(), __typename)) {
        UnknownStatDefinitionErrorAdapter.fromJson(reader, customScalarAdapters)
      } else null


      reader.rewind()
      val archivedStatDefinitionError = if (possibleTypes("NGPStat_ArchivedStatDefinitionError").evaluate(customScalarAdapters.variables(), __typename)) {
        ArchivedStatDefinitionErrorAdapter.fromJson(reader, customScalarAdapters)
      } else null

      // Each check names a single, distinct type, so at most one of the three slots is filled for
      // any __typename.
      return StatResult(
        __typename = __typename,
        submitStatValueSuccess = submitStatValueSuccess,
        unknownStatDefinitionError = unknownStatDefinitionError,
        archivedStatDefinitionError = archivedStatDefinitionError
      )
    }

    /**
     * Writes into an object the caller has already opened, and fragment fields follow __typename
     * directly; a StatResult with no filled slot serializes as just __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatResult) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.submitStatValueSuccess != null) {
        SubmitStatValueSuccessAdapter.toJson(writer, customScalarAdapters, value.submitStatValueSuccess)
      }
      if (value.unknownStatDefinitionError != null) {
        UnknownStatDefinitionErrorAdapter.toJson(writer, customScalarAdapters, value.unknownStatDefinitionError)
      }
      if (value.archivedStatDefinitionError != null) {
        ArchivedStatDefinitionErrorAdapter.toJson(writer, customScalarAdapters, value.archivedStatDefinitionError)
      }
    }
  }

  object SubmitStatValueSuccessAdapter : Adapter<StatResult.SubmitStatValueSuccess> {
    private val NAMES = listOf("statDefinitionName", "statValue", "aggregatedStatValue")

    /**
     * statValue and aggregatedStatValue are untyped values read with AnyAdapter, so any JSON type
     * is accepted for them.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatResult.SubmitStatValueSuccess {
      var _statDefinitionName: String? = null
      var _statValue: Any? = null
      var _aggregatedStatValue: Any? = null
      while (true) {
        when (reader.selectName(NAMES)) {
          0 ->_statDefinitionName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 ->_statValue = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 ->_aggregatedStatValue = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required: a missing one, or statValue or aggregatedStatValue sent as
      // JSON null, throws a NullPointerException.
      return StatResult.SubmitStatValueSuccess(
        statDefinitionName = _statDefinitionName!!,
        statValue = _statValue!!,
        aggregatedStatValue = _aggregatedStatValue!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatResult.SubmitStatValueSuccess) {
      writer.name("statDefinitionName")
      StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)

      writer.name("statValue")
      AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)

      writer.name("aggregatedStatValue")
      AnyAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatValue)
    }
  }

  object UnknownStatDefinitionErrorAdapter : Adapter<StatResult.UnknownStatDefinitionError> {
    private val NAMES = listOf("__typename")

    /**
     * When called from StatResultAdapter, the rewound object is already known to contain
     * __typename, so the !! below fails only if this adapter is used on its own.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatResult.UnknownStatDefinitionError {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(NAMES)) {
          0 ->_typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return StatResult.UnknownStatDefinitionError(
        __typename = _typename!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatResult.UnknownStatDefinitionError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }

  object ArchivedStatDefinitionErrorAdapter : Adapter<StatResult.ArchivedStatDefinitionError> {
    private val NAMES = listOf("__typename")

    /**
     * Mirrors UnknownStatDefinitionErrorAdapter: this error carries only its type name, which must
     * be present.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatResult.ArchivedStatDefinitionError {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(NAMES)) {
          0 ->_typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return StatResult.ArchivedStatDefinitionError(
        __typename = _typename!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatResult.ArchivedStatDefinitionError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
