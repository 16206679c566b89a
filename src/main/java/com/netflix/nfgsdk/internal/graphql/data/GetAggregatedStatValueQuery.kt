/*
 * Defines one Apollo GraphQL query that asks for a single aggregated stat outcome by stat name.
 * The caller builds it with a name, `serializeVariables` writes that name as the query variable,
 * and `adapter` turns the response into `valueOf_2`. The response holds an optional wrapper
 * carrying the type name and the `AggregatedStatOutcome` fragment. `rootField` takes its field
 * name from the companion's `decode`, whose table, shift and path flags are set by `initDecoder`
 * when the companion initializes.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.graphics.ImageFormat

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.send
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType
import com.apollographql.apollo3.api.StringAdapter

class GetAggregatedStatValueQuery(
  val aggregatedStatName: String,
) : Query<GetAggregatedStatValueQuery.valueOf_2> {
  override fun id(): String {
    return ""
  }

  override fun name(): String {
    return "GetAggregatedStatValue"
  }

  /**
   * The outcome is one of three server types, and only the success type carries
   * `statDefinitionName` and `aggregatedStatValue`.
   */
  override fun document(): String {
    return "query GetAggregatedStatValue(${'$'}aggregatedStatName: ID!) { ngpStat_aggregatedStatValue(statDefinitionName: ${'$'}aggregatedStatName) { __typename ...aggregatedStatOutcome } }  fragment aggregatedStatOutcome on NGPStat_StatValueOutcome { __typename ... on NGPStat_StatValueSuccess { statDefinitionName aggregatedStatValue } ... on NGPStat_UnknownStatDefinitionError { __typename } ... on NGPStat_StatValueNotFoundError { __typename } }"
  }

  /**
   * The key written here must match the `$aggregatedStatName` variable declared in `document()`,
   * or the server sees the argument as missing.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("aggregatedStatName")
    StringAdapter.toJson(writer, customScalarAdapters, aggregatedStatName)
  }

  override fun adapter(): Adapter<valueOf_2> =
      com.netflix.nfgsdk.internal.graphql.data.c.KeyDerivationParameters.AggregatedStat.obj()

  override fun rootField(): CompiledField  =
      CompiledField.Builder(
        name = decode("", null, null, 126 - ImageFormat.getBitsPerPixel(0)).intern(),
        type = QueryType.type
      )
        .selections(com.netflix.nfgsdk.internal.graphql.data.b.GetAggregatedStatValueSelections.valueOf())
        .build()

  /**
   * Response root; the field is null when the server returns no outcome.
   */
  data class valueOf_2(
    val ngpStat_aggregatedStatValue: JSONException?,
  ) : Query.Data {
    fun values() = ngpStat_aggregatedStatValue
  }

  /**
   * Pairs the concrete `__typename` with the parsed fragment, so callers can tell success from
   * either error type.
   */
  data class JSONException(
    val __typename: String,
    val aggregatedStatOutcome: com.netflix.nfgsdk.internal.graphql.data.fragment.AggregatedStatOutcome,
  ) {
    fun NetworkError() = __typename
    fun JSONException() = aggregatedStatOutcome
  }

  /**
   * Two queries are equal exactly when their stat names match, and `hashCode` below uses only that
   * name as well.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetAggregatedStatValueQuery) {
      return false
    }
    if (aggregatedStatName != other.aggregatedStatName) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    return aggregatedStatName.hashCode()
  }

  override fun toString(): String {
    return "GetAggregatedStatValueQuery(aggregatedStatName=$aggregatedStatName)"
  }

  companion object {
    /**
     * Shared decoder settings; `initDecoder` assigns them once, and every `decode` call reads
     * them.
     */
    private var shift = 0
    private var alphabet = CharArray(0)
    private var useBytesPath = false
    private var useCharsPath = false

    init {
      initDecoder()
    }

    // Rebuilds a string by reading the source in reverse and looking each entry up in the alphabet.
    private fun decode(bytesSource: String?, charsSource: String?, codes: IntArray?, offset: Int): String {
      var decoded: String = ""
      val sourceChars = charsSource?.toCharArray()
      val sourceBytes = bytesSource?.toByteArray(kotlin.text.Charsets.ISO_8859_1)
      // The loop length and index live in shared fields of `send`, so the lock keeps concurrent
      // calls from overwriting each other's counters.
      synchronized(send.valueOf) {
        val table = alphabet
        val shiftValue = shift
        // The bytes path wins whenever `useBytesPath` is set. The chars path runs only if that
        // flag is off and `useCharsPath` is on, and `codes` is used otherwise.
        if (useBytesPath) {
          sourceBytes!!.size.also {
            send.values = it
            val result = CharArray(it)
            send.JSONException = 0
            while (send.JSONException < send.values) {
              // Output is filled back to front: for a 3-byte source, `result[0]` comes from
              // `sourceBytes[2]`. Each byte plus `offset` indexes `table`, and `shiftValue` is
              // subtracted from that char's code. Bytes are signed, so ISO-8859-1 values above 127
              // arrive negative.
              result[send.JSONException] = (table[sourceBytes[(send.values - 1) - send.JSONException] + offset].code - shiftValue).toChar()
              send.JSONException++
            }
            decoded = String(result)
          }
        }
        else {
          if (useCharsPath) {
            sourceChars!!.size.also {
              send.values = it
              val result = CharArray(it)
              send.JSONException = 0
              while (send.JSONException < send.values) {
                // Unlike the bytes path, this one subtracts `offset` from the char code before
                // indexing.
                result[send.JSONException] = (table[sourceChars[(send.values - 1) - send.JSONException].code - offset]
                  .code - shiftValue).toChar()
                send.JSONException++
              }
              decoded = String(result)
            }
          }
          else {
            codes!!.size.also {
              send.values = it
              val result = CharArray(it)
              send.JSONException = 0
              while (send.JSONException < send.values) {
                result[send.JSONException] = (table[codes[send.values - 1 - send.JSONException] - offset]
                  .code - shiftValue).toChar()
                send.JSONException++
              }
              decoded = String(result)
            }
          }
        }
      }
      return decoded
    }

    /**
     * Runs from the companion `init`, before any `decode` call, and turns both path flags on, so
     * `decode` takes the bytes path.
     */
    private fun initDecoder() {
      this.useBytesPath = true
      this.alphabet = charArrayOf()
      this.shift = 215
      this.useCharsPath = true
    }
  }
}
