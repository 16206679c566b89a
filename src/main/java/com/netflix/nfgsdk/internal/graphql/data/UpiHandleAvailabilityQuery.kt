/*
 * Defines an Apollo GraphQL query that asks the server whether a given UPI handle is available. It
 * sends the one required handle variable and parses the reply through a generated response adapter
 * into nested data classes. Those classes mirror the two inline fragments in document(): a
 * localized description when the handle is available, or an alert when it is not. The root field's
 * name is not stored as a literal; it is rebuilt at call time by a table-driven decoder in the
 * companion object, whose init block sets the tables and offsets that decodeString reads. Equality
 * and hashing depend on the handle alone.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.StringAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.UpiHandleAvailabilityQuery_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

class UpiHandleAvailabilityQuery(val handle: String) : com.apollographql.apollo3.api.Query<UpiHandleAvailabilityQuery.AuthFailureError> {

    override fun name() = "upiHandleAvailability"

    override fun id(): String = "9616a593a79f525102674a850710111e34fde38f11b8014ad4245f3775669ad8"

    /**
     * The two fragment definitions at the end must stay in line with the LocalizedStringFields and
     * AlertFields classes that the response adapter fills.
     */
    override fun document() = "query upiHandleAvailability(\$handle: String!) { upiHandleAvailability(handle: \$handle) { __typename ... on UPIHandleAvailable { localizedDescription { __typename ...localizedStringFields } } ... on UPIHandleUnavailableError { alert { __typename ...alertFields } } } }  fragment localizedStringFields on LocalizedString { __typename value }  fragment alertFields on AlertDialog { title { __typename ...localizedStringFields } message { __typename ...localizedStringFields } errorCode dismissAction { label { __typename ...localizedStringFields } } secondaryAction { label { __typename ...localizedStringFields } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Only one variable is written, and handle is non-null to match the String! type declared
        // in document().
        writer.name("handle")
        StringAdapter.toJson(writer, customScalarAdapters, handle)
    }

    override fun adapter(): Adapter<AuthFailureError> = UpiHandleAvailabilityQuery_ResponseAdapter.AuthFailureError.obj()

    override fun rootField(): CompiledField {
        // The arguments mix platform calls with fixed numbers, and firstChar also subtracts the
        // process id shifted right by 22; intern() returns the canonical String instance for the
        // decoded name.
        return CompiledField.Builder(
            name = decodeString(
                TextUtils.indexOf("", "", 0) - 113,
                (Color.green(0) + 9).toByte(),
                View.resolveSize(0, 0) - 676202399,
                -1327360299 - (android.os.Process.myPid() shr 22),
                (-1 - TextUtils.indexOf("", '0', 0, 0)).toShort()
            ).intern(),
            type = QueryType.type
        ).build()
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is UpiHandleAvailabilityQuery) {
            val vppa = other
            // Two queries are equal exactly when their handles are equal, which matches hashCode
            // below.
            handle == vppa.handle
        } else false
    }

    override fun hashCode(): Int {
        return handle.hashCode()
    }

    override fun toString(): String {
        return "UpiHandleAvailabilityQuery(handle=$handle)"
    }

    data class AuthFailureError(
        val upiHandleAvailability: UpiHandleAvailability?
    ) : Query.Data {
        fun AuthFailureError() = upiHandleAvailability
    }

    /**
     * The two nullable on* fields correspond to the inline fragments on UPIHandleAvailable and
     * UPIHandleUnavailableError in document().
     */
    data class UpiHandleAvailability(
        val __typename: String,
        val onUPIHandleAvailable: OnUPIHandleAvailable?,
        val onUPIHandleUnavailableError: OnUPIHandleUnavailableError?
    ) {
        fun JSONException() = __typename
        fun NetworkError() = onUPIHandleUnavailableError
    }

    data class OnUPIHandleAvailable(
        val localizedDescription: LocalizedDescription?
    )

    data class LocalizedDescription(
        val __typename: String,
        val localizedStringFields: com.netflix.nfgsdk.internal.graphql.data.fragment.LocalizedStringFields
    )

    data class OnUPIHandleUnavailableError(
        val alert: Alert?
    ) {
        fun valueOf() = alert
    }

    data class Alert(
        val __typename: String,
        val alertFields: AlertFields
    ) {
        fun AuthFailureError() = alertFields
    }

    companion object {
        /**
         * decodeString reads this table when it is non-null and falls back to tableShorts only
         * when it is null.
         */
        private var tableBytes: ByteArray? = null

        private var tableShorts: ShortArray? = null

        private var charOffset = 0

        private var tableOffset = 0

        private var lengthOffset = 0

        init {
            initDecoder()
        }

        // Decodes an obfuscated string from the encoded table, using the shared state in com.d.e.ParseError.
        private fun decodeString(lengthSeed: Int, key: Byte, index: Int, firstChar: Int, shift: Short): String {
            // The running state lives in static fields of com.d.e.ParseError, so calls lock on the
            // same shared object to keep concurrent decodes from overwriting each other's cursor
            // and previous character.
            return synchronized(com.d.e.ParseError.ParseError) {
                val builder = StringBuilder()
                // A sum of -1 means the length is read from the table; for example, with
                // lengthOffset 117 a lengthSeed of -118 takes that path.
                var length = lengthSeed + lengthOffset
                val lengthFromTable = length == -1
                if (lengthFromTable) {
                    length = if (tableBytes != null) {
                        (tableBytes!![tableOffset + index] + lengthOffset).toByte().toInt()
                    } else {
                        (tableShorts!![tableOffset + index] + lengthOffset).toShort().toInt()
                    }
                }
                // A length of zero or less returns an empty string.
                if (length > 0) {
                    // The cursor starts at the last entry and walks down. With a table length of 3
                    // it reads base+index+2 and then base+index+1, skipping the length entry
                    // itself.
                    com.d.e.ParseError.AuthFailureError =
                        index + length - 2 + tableOffset + (if (lengthFromTable) 1 else 0)
                    com.d.e.ParseError.valueOf = key
                    // The first character comes straight from firstChar plus charOffset, so only
                    // length minus one table entries are read.
                    com.d.e.ParseError.values = (firstChar + charOffset).toChar()
                    builder.append(com.d.e.ParseError.values)
                    com.d.e.ParseError.NetworkError = com.d.e.ParseError.values
                    com.d.e.ParseError.JSONException = 1
                    while (com.d.e.ParseError.JSONException < length) {
                        if (tableBytes != null) {
                            val b = tableBytes!![com.d.e.ParseError.AuthFailureError--]
                            // Each character is the previous character's code plus (entry+shift,
                            // narrowed to a byte) xor key. For example, a previous 'a' (97), with
                            // a narrowed value of 5 and a key of 1, gives 97+4, which is 'e'.
                            com.d.e.ParseError.values = (com.d.e.ParseError.NetworkError.code +
                                ((b + shift).toByte().toInt() xor com.d.e.ParseError.valueOf.toInt())).toChar()
                        } else {
                            val s2 = tableShorts!![com.d.e.ParseError.AuthFailureError--]
                            com.d.e.ParseError.values = (com.d.e.ParseError.NetworkError.code +
                                ((s2 + shift).toShort().toInt() xor com.d.e.ParseError.valueOf.toInt())).toChar()
                        }
                        builder.append(com.d.e.ParseError.values)
                        com.d.e.ParseError.NetworkError = com.d.e.ParseError.values
                        com.d.e.ParseError.JSONException++
                    }
                }
                builder.toString()
            }
        }

        @JvmStatic
        fun initDecoder() {
            // These offsets are paired with the constant arguments passed in rootField, so
            // changing either side alters every decoded character.
            charOffset = 1327360399
            tableBytes = byteArrayOf(-28, 26, -12, 0)
            tableOffset = 676202399
            lengthOffset = 117
        }

    }

}
