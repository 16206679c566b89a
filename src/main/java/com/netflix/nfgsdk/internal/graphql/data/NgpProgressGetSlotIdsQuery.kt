/*
 * Defines a GraphQL query that asks for every cloud save slot, each with its client id and the id
 * of its current snapshot. It takes no variables, so serializeVariables writes nothing. Apollo
 * reads the response through NgpProgressGetSlotIdsQuery_ResponseAdapter into NetworkError, which
 * holds a list of values, each of which holds one valueOf snapshot. rootField builds its field
 * name with xorString. xorString runs under a lock on com.d.e.ServerError.valueOf because its loop
 * counters are fields of that shared object. It reads the seed stringKey, which the companion's
 * init sets before any instance can call xorString.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressGetSlotIdsQuery_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType

class NgpProgressGetSlotIdsQuery : Query<NgpProgressGetSlotIdsQuery.NetworkError> {

    /**
     * Response data root. Two instances are equal when their slot lists are equal element by
     * element and in the same order.
     */
    class NetworkError(
        private val slots: List<values>,
    ) : Query.Data {

        fun values(): List<values> = slots

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NetworkError) return false
            if (slots != other.slots) return false
            return true
        }

        override fun hashCode(): Int = slots.hashCode()

        /**
         * The label uses the GraphQL field name rather than the Kotlin property name.
         */
        override fun toString(): String = "Data(ngpProgress_slots=$slots)"
    }

    /**
     * One slot. Equality and hash cover both the client id and the snapshot, so two slots with the
     * same id but different snapshots are not equal.
     */
    class values(
        private val slotClientId: String,
        private val currentSnapshot: valueOf,
    ) {

        fun valueOf(): String = slotClientId

        fun AuthFailureError(): valueOf = currentSnapshot

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is values) return false
            if (slotClientId != other.slotClientId) return false
            if (currentSnapshot != other.currentSnapshot) return false
            return true
        }

        /**
         * Hash example: if slotClientId hashes to 2 and the snapshot hashes to 5, the result is 2
         * * 31 + 5 = 67.
         */
        override fun hashCode(): Int = slotClientId.hashCode() * 31 + currentSnapshot.hashCode()

        override fun toString(): String =
            "NgpProgress_slot(slotClientId=$slotClientId, currentSnapshot=$currentSnapshot)"
    }

    /**
     * Snapshot reference holding only its id; equality and hash come from that id alone.
     */
    class valueOf(
        private val id: String,
    ) {

        fun NetworkError(): String = id

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is valueOf) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int = id.hashCode()

        override fun toString(): String = "CurrentSnapshot(id=$id)"
    }

    /**
     * obj() is Apollo's wrapper that reads and writes the adapter's type as a JSON object.
     */
    override fun adapter(): Adapter<NetworkError> = NgpProgressGetSlotIdsQuery_ResponseAdapter.NetworkErrorAdapter.obj()

    /**
     * The field name is decoded on every call; intern() makes equal results share one canonical
     * String instance.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        xorString(
            "",
            ViewConfiguration.getPressedStateDuration() shr 16,
        ).intern(),
        type = QueryType.type,
    ).selections(
        com.netflix.nfgsdk.internal.graphql.data.b.VolleyError.valueOf(),
    ).build()

    /**
     * The document selects slotClientId and currentSnapshot { id }, the two levels that values and
     * valueOf hold.
     */
    override fun document(): String = "query NgpProgressGetSlotIds { ngpProgress_slots { slotClientId currentSnapshot { id } } }"

    override fun id(): String = ""

    override fun name(): String = "NgpProgressGetSlotIds"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    // Decodes an obfuscated string; the first four decoded chars are the XOR seed.
    private fun xorString(str: String?, offset: Int): String {
        // A null str gives a null charArray, which is passed on unchanged to the decoding call.
        val charArray = str?.toCharArray()
        // The lock guards ServerError's AuthFailureError and NetworkError fields, which serve as
        // the loop index and step count; concurrent calls sharing them without the lock would skip
        // or repeat positions.
        return synchronized(com.d.e.ServerError.valueOf) {
            val xorEncodedCharArray =
                com.d.e.ServerError.AuthFailureError(stringKey, charArray, offset)
            // Starting the index at 4 leaves positions 0–3 unchanged, so every later char can be
            // mixed with them.
            com.d.e.ServerError.AuthFailureError = 4
            while (com.d.e.ServerError.AuthFailureError < xorEncodedCharArray.size) {
                // NetworkError counts steps from zero. At index 4 it is 0, so the char is XORed
                // only with position 0. At index 5 it is 1, so the char is XORed with position 1
                // and with stringKey once.
                com.d.e.ServerError.NetworkError = com.d.e.ServerError.AuthFailureError - 4
                // The XOR is done on Long values and cut back with toInt().toChar(), so only the
                // low 16 bits of the product with stringKey reach the char.
                xorEncodedCharArray[com.d.e.ServerError.AuthFailureError] =
                    (xorEncodedCharArray[com.d.e.ServerError.AuthFailureError].code.toLong() xor
                        xorEncodedCharArray[com.d.e.ServerError.AuthFailureError % 4].code.toLong() xor
                        (com.d.e.ServerError.NetworkError * stringKey)).toInt().toChar()
                com.d.e.ServerError.AuthFailureError++
            }
            // The result is taken from offset 4 to the end of the array.
            String(xorEncodedCharArray, 4, xorEncodedCharArray.size - 4)
        }
    }

    companion object AuthFailureError {
        /**
         * Read by xorString twice: in the decoding call and as the per-step multiplier.
         */
        private var stringKey: Long = 0L
        /**
         * Runs once, when the companion is first used, so stringKey is set before xorString reads
         * it.
         */
        init {
            initStringKey()
        }

        private fun initStringKey() {
            stringKey = -3173194375789758996L
        }
    }
}
