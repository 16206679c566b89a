/*
 * Defines the RefreshAccount GraphQL query for Apollo. It fetches the account's owner and profiles
 * through the accountFields and profileFields fragments, with avatar URLs sized by its one
 * variable, avatarDimension. Apollo writes that variable through
 * RefreshAccountQuery_VariablesAdapter and parses the reply with
 * RefreshAccountQuery_ResponseAdapter into AuthFailureError. AuthFailureError's values object
 * pairs the account type name with the parsed fragment. rootField builds its field name with
 * unpackString, which holds a lock because its working values are static fields of
 * com.d.e.valueOf.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.RefreshAccountQuery_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.RefreshAccountQuery_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.Exclusive
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType
import com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException

/**
 * Equality and hashing depend only on avatarDimension, so two queries for the same dimension
 * compare equal and share a hash.
 */
class RefreshAccountQuery(
    private val avatarDimension: Exclusive,
) : Query<RefreshAccountQuery.AuthFailureError> {

    /**
     * Top-level Query.Data. account may be null; JSONException() returns it, and a null account
     * hashes to 0.
     */
    class AuthFailureError(
        private val account: values?,
    ) : Query.Data {

        fun JSONException(): values? = account

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthFailureError) return false
            if (account != other.account) return false
            return true
        }

        override fun hashCode(): Int = account?.hashCode() ?: 0

        override fun toString(): String = "Data(account=$account)"
    }

    /**
     * The account object: the GraphQL type name plus the accountFields fragment data. Its hash is
     * typenameHash * 31 + fragmentHash, so hashes of 2 and 5 give 67.
     */
    class values(
        private val typename: String,
        private val accountFields: JSONException,
    ) {

        fun values(): String = typename

        fun JSONException(): JSONException = accountFields

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is values) return false
            if (typename != other.typename) return false
            if (accountFields != other.accountFields) return false
            return true
        }

        override fun hashCode(): Int = typename.hashCode() * 31 + accountFields.hashCode()

        override fun toString(): String = "Account(__typename=$typename, accountFields=$accountFields)"
    }

    fun JSONException(): Exclusive = avatarDimension

    override fun name(): String = "RefreshAccount"

    /**
     * $avatarDimension is declared once and used only inside profileFields, on each profile's
     * avatar. The publicIdentityConfiguration selections request __typename so their union
     * branches can be told apart.
     */
    override fun document(): String = "query RefreshAccount(\$avatarDimension: ProfileAvatarDimension!) { account { __typename ...accountFields } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"

    override fun id(): String = ""

    override fun adapter(): Adapter<AuthFailureError> = RefreshAccountQuery_ResponseAdapter.AuthFailureAdapter.obj()

    /**
     * getScrollDefaultDelay() returns milliseconds, so below 65536 the shift yields 0 and numChars
     * is 4. That is exactly the number of chars the two packed ints unpack to.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        unpackString(
            intArrayOf(587669730, 285645342),
            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 4,
        ).intern(),
        type = QueryType.type,
    ).build()

    /**
     * Delegates to the variables adapter, passing the whole query object.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RefreshAccountQuery_VariablesAdapter.write(writer, customScalarAdapters, this)
    }

    override fun toString(): String = "RefreshAccountQuery(avatarDimension=$avatarDimension)"

    override fun hashCode(): Int = avatarDimension.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefreshAccountQuery) return false
        if (avatarDimension != other.avatarDimension) return false
        return true
    }

    /**
     * unpackString takes a copy of cipherTable on each call, so the per-block calls and rounds
     * never change the stored table. initCipherTable runs from the init block.
     */
    companion object valueOf {
        private var cipherTable: IntArray = intArrayOf()
        init {
            initCipherTable()
        }

        private fun initCipherTable() {
            cipherTable = intArrayOf()
        }

        // Decodes an obfuscated string packed as pairs of ints with a 16-round block cipher.
        private fun unpackString(packedChars: IntArray, numChars: Int): String {
            // charBuf holds one block of four 16-bit chars. Each int carries two chars, high half
            // first, so a pair of ints forms one block.
            val charBuf = CharArray(4)
            // The lock guards the block index and both halves, which are static fields of
            // com.d.e.valueOf shared with any other caller.
            return synchronized(com.d.e.valueOf.values) {
                // Two chars per input int, so the two ints passed by rootField give a four-char
                // buffer.
                val result = CharArray(packedChars.size shl 1)
                var idx: Int
                val xorKey = cipherTable.copyOf()
                com.d.e.valueOf.valueOf = 0
                // com.d.e.valueOf.valueOf indexes the current int pair and steps by 2, and result
                // is written starting at twice that index.
                while (com.d.e.valueOf.valueOf < packedChars.size) {
                    charBuf[0] = (packedChars[com.d.e.valueOf.valueOf] shr 16).toChar()
                    charBuf[1] = packedChars[com.d.e.valueOf.valueOf].toChar()
                    charBuf[2] = (packedChars[com.d.e.valueOf.valueOf + 1] shr 16).toChar()
                    charBuf[3] = packedChars[com.d.e.valueOf.valueOf + 1].toChar()
                    // Rebuilds the two 32-bit halves from the four chars.
                    com.d.e.valueOf.AuthFailureError = (charBuf[0].toInt() shl 16) + charBuf[1].toInt()
                    com.d.e.valueOf.JSONException_3 = (charBuf[2].toInt() shl 16) + charBuf[3].toInt()
                    // com.d.e.valueOf.JSONException receives the key copy both before and after
                    // each block.
                    com.d.e.valueOf.JSONException(xorKey)
                    idx = 0
                    // Each of the 16 rounds XORs the left half with the next table entry, mixes it
                    // through com.d.e.valueOf.NetworkError into the right half, then swaps the
                    // halves.
                    while (idx < 16) {
                        com.d.e.valueOf.AuthFailureError = com.d.e.valueOf.AuthFailureError xor xorKey[idx]
                        com.d.e.valueOf.JSONException_3 = com.d.e.valueOf.NetworkError(com.d.e.valueOf.AuthFailureError) xor com.d.e.valueOf.JSONException_3
                        val temp = com.d.e.valueOf.AuthFailureError
                        com.d.e.valueOf.AuthFailureError = com.d.e.valueOf.JSONException_3
                        com.d.e.valueOf.JSONException_3 = temp
                        idx++
                    }
                    // Undoes the last round's swap, then XORs the halves with entries 16 and 17.
                    // Each block therefore reads table indexes 0 through 17.
                    val temp = com.d.e.valueOf.AuthFailureError
                    com.d.e.valueOf.AuthFailureError = com.d.e.valueOf.JSONException_3
                    com.d.e.valueOf.JSONException_3 = temp
                    com.d.e.valueOf.JSONException_3 = com.d.e.valueOf.JSONException_3 xor xorKey[16]
                    com.d.e.valueOf.AuthFailureError = com.d.e.valueOf.AuthFailureError xor xorKey[17]
                    val i = com.d.e.valueOf.AuthFailureError
                    val j = com.d.e.valueOf.JSONException_3
                    // ushr keeps the split unsigned, so a negative half still gives its top 16
                    // bits unchanged.
                    charBuf[0] = (com.d.e.valueOf.AuthFailureError ushr 16).toChar()
                    charBuf[1] = com.d.e.valueOf.AuthFailureError.toChar()
                    charBuf[2] = (com.d.e.valueOf.JSONException_3 ushr 16).toChar()
                    charBuf[3] = com.d.e.valueOf.JSONException_3.toChar()
                    com.d.e.valueOf.JSONException(xorKey)
                    // The block at int index 2n fills result chars 4n through 4n + 3.
                    result[com.d.e.valueOf.valueOf shl 1] = charBuf[0]
                    result[(com.d.e.valueOf.valueOf shl 1) + 1] = charBuf[1]
                    result[(com.d.e.valueOf.valueOf shl 1) + 2] = charBuf[2]
                    result[(com.d.e.valueOf.valueOf shl 1) + 3] = charBuf[3]
                    com.d.e.valueOf.valueOf += 2
                }
                // numChars drops any trailing chars of the last block beyond the wanted length.
                String(result, 0, numChars)
            }
        }
    }
}
