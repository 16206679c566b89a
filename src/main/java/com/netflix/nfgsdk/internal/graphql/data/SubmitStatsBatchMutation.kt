/*
 * Defines the SubmitStatsBatch GraphQL mutation, which sends a list of stat value inputs and
 * receives one outcome per entry through the statOutcome fragment. Apollo writes statsArray
 * through SubmitStatsBatchMutation_VariablesAdapter and parses the reply with
 * SubmitStatsBatchMutation_ResponseAdapter into valueOf. valueOf's list holds NetworkError items,
 * each pairing a type name with a Logger fragment object. rootField builds its field name with
 * decode, which locks on eventAdded.valueOf because its loop index is a static field of
 * eventAdded.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.eventAdded
import com.netflix.nfgsdk.internal.graphql.data.b.canSendEvent
import com.netflix.nfgsdk.internal.graphql.data.c.SubmitStatsBatchMutation_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.SubmitStatsBatchMutation_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.Mutation as MutationType
import com.netflix.nfgsdk.internal.graphql.data.fragment.Logger
import java.io.IOException
import com.netflix.nfgsdk.internal.graphql.data.d.NGPStat_SubmitStatValueInput as StatValueInput

/**
 * Mutation that submits a batch of stat values to graphql
 */
class SubmitStatsBatchMutation(val statsArray: List<StatValueInput>) : Mutation<SubmitStatsBatchMutation.valueOf> {

    companion object {
        /**
         * The SubmitStatsBatch operation document to be executed by graphql.
         */
        @JvmField
        val OPERATION_DOCUMENT =
            "mutation SubmitStatsBatch(${'$'}statsArray: [NGPStat_SubmitStatValueInput!]!) { ngpStat_submitStatValues(data: ${'$'}statsArray) { __typename ...statOutcome } } " +
                    " fragment statOutcome on NGPStat_SubmitStatValueOutcome { __typename ... on NGPStat_SubmitStatValueSuccess { statDefinitionName statValue aggregatedStatValue } ... on NGPStat_UnknownStatDefinitionError { __typename } ... on NGPStat_ArchivedStatDefinitionError { __typename } }"

        /**
         * key0 and key1 mix into the second char of each pair, and key2 and key3 into the first.
         */
        private val key0 = '\ud962'
        private val key1 = '\uf818'
        private val key2 = '\ua6ed'
        private val key3 = '\u52c1'

        /**
         * Decodes an obfuscated string two chars at a time and keeps the first [length] chars.
         */
        private fun decode(encoded: String, length: Int): String {
            // The input length must be even, because each step also reads the char at index + 1.
            val input = encoded.toCharArray()
            val result: String
            // The loop index eventAdded.NetworkError is shared static state, which is why the
            // whole loop holds the eventAdded.valueOf lock.
            synchronized(eventAdded.valueOf) {
                val output = CharArray(input.size)
                eventAdded.NetworkError = 0
                val block = CharArray(2)
                while (eventAdded.NetworkError < input.size) {
                    block[0] = input[eventAdded.NetworkError]
                    block[1] = input[eventAdded.NetworkError + 1]
                    // sum starts at a fixed value and drops by a fixed step in each of the 16
                    // rounds. Each round updates block[1] from block[0], then block[0] from the
                    // new block[1], and toChar() keeps only the low 16 bits of each result.
                    var sum = 58224
                    for (round in 0 until 16) {
                        block[1] = (block[1].code - ((block[0].code + sum) xor ((block[0].code shl 4) + key0.code) xor ((block[0].code ushr 5) + key1.code))).toChar()
                        block[0] = (block[0].code - ((block[1].code + sum) xor ((block[1].code shl 4) + key2.code) xor ((block[1].code ushr 5) + key3.code))).toChar()
                        sum -= 40503
                    }
                    output[eventAdded.NetworkError] = block[0]
                    output[eventAdded.NetworkError + 1] = block[1]
                    eventAdded.NetworkError += 2
                }
                // length must not exceed the input length; output chars beyond it are discarded.
                result = String(output, 0, length)
            }
            return result
        }
    }

    override fun id(): String {
        return ""
    }

    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    override fun name(): String {
        return "SubmitStatsBatch"
    }

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SubmitStatsBatchMutation_VariablesAdapter.JSONException(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<valueOf> {
        return SubmitStatsBatchMutation_ResponseAdapter.StatValuesAdapter.obj()
    }

    /**
     * getKeyRepeatTimeout() returns milliseconds, so below 65536 the shift is 0 and 4 chars are
     * kept. The field's selections come from canSendEvent.NetworkError().
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            name = decode("", (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 4).intern(),
            type = MutationType.type
        )
            .selections(canSendEvent.NetworkError())
            .build()
    }

    /**
     * data object containing ngpStat_submitStatValues
     * @param ngpStat_submitStatValues outcome of each submitted stat
     */
    data class valueOf(
        val JSONException: List<NetworkError>
    ) : Mutation.Data {
        /**
         * The property JSONException holds one outcome per submitted stat, and the function of the
         * same name returns it.
         */
        fun JSONException() = JSONException
    }

    /**
     * NgpStat_submitStatValue contains statOutcome
     * @param __typename typename
     * @param statOutcome stat outcome object
     */
    data class NetworkError(
        val NetworkError: String,
        val values: Logger,
    ) {
        /**
         * The functions share their properties' names: NetworkError() returns the type name and
         * values() returns the Logger fragment object.
         */
        fun NetworkError() = NetworkError
        fun values() = values
    }

    override fun toString(): String {
        return "SubmitStatsBatchMutation(statsArray=$statsArray)"
    }

    /**
     * Equality and hash follow statsArray alone, so two mutations are equal when their lists hold
     * equal inputs in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is SubmitStatsBatchMutation)
            return false
        return (statsArray == other.statsArray)
    }

    override fun hashCode(): Int {
        return statsArray.hashCode()
    }
}
