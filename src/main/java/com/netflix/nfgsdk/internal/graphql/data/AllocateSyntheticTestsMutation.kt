/*
 * Defines the AllocateSyntheticTests mutation: the SyntheticAllocationPayload is sent as the
 * appData variable, and the server answers with a list of testId and cell pairs.
 * serializeVariables writes only the payload fields that are Optional.Present. Responses are read
 * through the AuthFailureError_2 adapter into NetworkError_2 and AuthFailureError, and the root
 * field name is produced at run time by the companion's decrypt. Equality and hashing rest on the
 * payload alone.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.netflix.nfgsdk.internal.graphql.data.d.SyntheticAllocationPayload as trackingInfo

class AllocateSyntheticTestsMutation(
    private val appData: trackingInfo
) : Mutation<AllocateSyntheticTestsMutation.NetworkError_2> {

    companion object JSONException {
        /**
         * These four chars are added into every round of decrypt, two per half-step.
         */
        private const val KEY_1: Char = '\ub7b8'
        private const val KEY_2: Char = '\u3339'
        private const val KEY_3: Char = '\u9f55'
        private const val KEY_4: Char = '\u78b5'

        // Deciphers an obfuscated string two chars at a time (16 rounds each) and keeps the first `length` chars.
        private fun decrypt(encoded: String, length: Int): String {
            val input = encoded.toCharArray()
            // The loop index is a static field of com.d.e.eventAdded rather than a local, so the
            // whole pass holds the lock on eventAdded.valueOf to keep concurrent decrypts from
            // moving each other's index.
            synchronized(com.d.e.eventAdded.valueOf) {
                val output = CharArray(input.size)
                com.d.e.eventAdded.NetworkError = 0
                val block = CharArray(2)
                while (com.d.e.eventAdded.NetworkError < input.size) {
                    block[0] = input[com.d.e.eventAdded.NetworkError]
                    block[1] = input[com.d.e.eventAdded.NetworkError + 1]
                    // The sum restarts for each pair; in each round the second char is updated
                    // from the first, then the first from the new second, and toChar() cuts every
                    // result back to 16 bits.
                    var sum = 58224
                    for (round in 0 until 16) {
                        block[1] = (block[1].code - ((block[0].code + sum) xor ((block[0].code shl 4) + KEY_1.code) xor ((block[0].code ushr 5) + KEY_2.code))).toChar()
                        block[0] = (block[0].code - ((block[1].code + sum) xor ((block[1].code shl 4) + KEY_3.code) xor ((block[1].code ushr 5) + KEY_4.code))).toChar()
                        sum -= 40503
                    }
                    output[com.d.e.eventAdded.NetworkError] = block[0]
                    output[com.d.e.eventAdded.NetworkError + 1] = block[1]
                    com.d.e.eventAdded.NetworkError += 2
                }
                // Only the first length chars are kept, so length has to lie between 0 and the
                // input size or the String constructor throws.
                return String(output, 0, length)
            }
        }
    }

    fun values(): trackingInfo = appData

    override fun id(): String = ""

    /**
     * ${'$'} puts a literal dollar sign in the text so Kotlin does not read $appData as a
     * template; the selected testId and cell match AuthFailureError's two fields.
     */
    override fun document(): String =
        "mutation AllocateSyntheticTests(${'$'}appData: SyntheticAllocationPayload!) { allocateSyntheticTests(payload: ${'$'}appData) { testId cell } }"

    override fun name(): String = "AllocateSyntheticTests"

    /**
     * Writes appData as one object; a field that is Optional.Absent leaves no key, while
     * Present(null) writes an explicit null.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("appData")
        writer.beginObject()
        optional(writer, customScalarAdapters, "appVersion", appData.appVersion)
        // appVersionState goes out as its rawValue string, or null when the present value is null.
        appData.appVersionState.let {
            if (it is Optional.Present) {
                writer.name("appVersionState")
                NullableStringAdapter.toJson(writer, customScalarAdapters, it.value?.rawValue)
            }
        }
        optional(writer, customScalarAdapters, "osVersion", appData.osVersion)
        optional(writer, customScalarAdapters, "sdkVersion", appData.sdkVersion)
        writer.endObject()
    }

    /** Writes a field of the payload if it is present. */
    private fun optional(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, name: String, value: Optional<String?>) {
        if (value is Optional.Present) {
            writer.name(name)
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
        }
    }

    override fun adapter(): Adapter<NetworkError_2> {
        return com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError.AuthFailureError_2.obj()
    }

    /**
     * Typed as the Mutation type; the name is interned so equal names share one String instance.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            decrypt("", android.os.Process.getGidForName("") + 5).intern(),
            com.netflix.nfgsdk.internal.graphql.data.d.Mutation.type
        ).build()
    }

    /**
     * Only appData is compared, matching hashCode, which hashes appData alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AllocateSyntheticTestsMutation) {
            return false
        }
        return appData == other.appData
    }

    override fun hashCode(): Int = appData.hashCode()

    override fun toString(): String = "AllocateSyntheticTestsMutation(appData=$appData)"

    /**
     * Response data; valueOf() gives the allocation list, null when the server sends none.
     */
    class NetworkError_2(
        private val allocateSyntheticTests: List<AuthFailureError>?
    ) : Mutation.Data {

        fun valueOf(): List<AuthFailureError>? = allocateSyntheticTests

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is NetworkError_2) {
                return false
            }
            return allocateSyntheticTests == other.allocateSyntheticTests
        }

        /**
         * A null list hashes to 0.
         */
        override fun hashCode(): Int = allocateSyntheticTests?.hashCode() ?: 0

        override fun toString(): String = "Data(allocateSyntheticTests=$allocateSyntheticTests)"
    }

    /**
     * One allocation, read by the allocation logger through JSONException() for testId and
     * valueOf() for cell.
     */
    class AuthFailureError(
        private val testId: Int,
        private val cell: Int
    ) {

        fun JSONException(): Int = testId

        fun valueOf(): Int = cell

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AuthFailureError) {
                return false
            }
            if (testId != other.testId) {
                return false
            }
            return cell == other.cell
        }

        /**
         * Example: testId 3 and cell 2 give 3 * 31 + 2 = 95.
         */
        override fun hashCode(): Int = testId.hashCode() * 31 + cell.hashCode()

        override fun toString(): String = "AllocateSyntheticTest(testId=$testId, cell=$cell)"
    }
}
