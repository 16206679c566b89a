/*
 * Defines an immutable value with an optional token, error and duration, each defaulting to
 * Optional.Absent, plus a private routine that rebuilds strings from a character table held in the
 * companion. The init block calls that routine to build the message handed to
 * Intrinsics.checkNotNullParameter for error. The routine holds a lock on DecoderState.ParseError
 * and uses the static DecoderState.NoConnectionError as its shared loop index, resetting it before
 * each loop.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.Optional
import kotlin.jvm.internal.Intrinsics
import com.b.e.TimeoutError as DecoderState

data class ParseError(
    val token: Optional<String> = Optional.Absent,
    val error: Optional<String> = Optional.Absent,
    val durationMs: Optional<Int> = Optional.Absent,
) {
    init {
        // The null-check message for "error" is taken from the encoded string table.
        Intrinsics.checkNotNullParameter(error, decode(intArrayOf(), "", true).intern())
    }

    override fun toString(): String {
        val next = counter + 117
        state = next % 128
        val index = next % 2
        // The label printed is AcquisitionRecaptchaResult, not the class name, and each Optional
        // is shown through its own toString.
        return "AcquisitionRecaptchaResult(token=$token, error=$error, durationMs=$durationMs)"
    }

    companion object {
        private var counter = 0
        private var state = 1
        private var table: CharArray = charArrayOf()

        /**
         * Builds the result in four passes over one slice of table: unmask with mask, rotate,
         * optionally reverse, then subtract a shift. The lock keeps concurrent calls from sharing
         * the static loop index mid-loop.
         */
        private fun decode(key: IntArray, mask: String?, reverse: Boolean): String = synchronized(DecoderState.ParseError) {
            val bytes = mask?.toByteArray(Charsets.ISO_8859_1)
            // key holds, in order, the start offset in table, the slice length, the shift to
            // subtract and the rotation count.
            val offset = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            val source = CharArray(length)
            System.arraycopy(table, offset, source, 0, length)
            val chars = if (bytes != null) {
                val unmasked = CharArray(length)
                // The shared index must be reset here because an earlier pass or call leaves it at
                // the previous length.
                DecoderState.NoConnectionError = 0
                var previous = 0.toChar()
                while (DecoderState.NoConnectionError < length) {
                    // Each char is doubled, plus one where the mask byte is 1, minus the previous
                    // output char. For example, source code 50, mask 1 and previous 0 give 101.
                    unmasked[DecoderState.NoConnectionError] = if (bytes[DecoderState.NoConnectionError].toInt() == 1) (((source[DecoderState.NoConnectionError].code shl 1) + 1) - previous.code).toChar() else (((source[DecoderState.NoConnectionError].code shl 1) - previous.code).toChar())
                    previous = unmasked[DecoderState.NoConnectionError]
                    DecoderState.NoConnectionError++
                }
                unmasked
            } else {
                source
            }
            // Rotates left by rotation. For example, with length 5 and rotation 2, split is 3, so
            // "abcde" becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            val ordered = if (reverse) {
                val reversed = CharArray(length)
                DecoderState.NoConnectionError = 0
                while (DecoderState.NoConnectionError < length) {
                    reversed[DecoderState.NoConnectionError] = chars[(length - DecoderState.NoConnectionError) - 1]
                    DecoderState.NoConnectionError++
                }
                reversed
            } else {
                chars
            }
            // Subtracts key[2] from every char code, in place on the ordered array.
            if (shift > 0) {
                DecoderState.NoConnectionError = 0
                while (DecoderState.NoConnectionError < length) {
                    ordered[DecoderState.NoConnectionError] = (ordered[DecoderState.NoConnectionError].code - key[2]).toChar()
                    DecoderState.NoConnectionError++
                }
            }
            String(ordered)
        }
    }
}
