/*
 * Defines the GraphQL mutation that signs in with an SSO token. It returns either the account with
 * its profiles or a failure cause with a localized message. serializeVariables hands the mutation
 * to NgpSSOLoginMutation_VariablesAdapter, and NgpSsoLoginAdapter reads the answer into values.
 * values holds a JSONException carrying __typename plus one nullable branch per inline fragment.
 * ParseError wraps the account (AuthFailureError, with its AccountFields fragment), and
 * NoConnectionError holds the cause and an optional valueOf message. rootField takes its name from
 * decodeString and its selections from NgpSSOLoginSelections. decodeString reads a static
 * character table and shared counters in send, under a lock on send.valueOf.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.text.TextUtils

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.send
import com.netflix.nfgsdk.internal.graphql.data.b.NgpSSOLoginSelections
import com.netflix.nfgsdk.internal.graphql.data.c.NgpSSOLoginMutation_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.NgpSSOLoginMutation_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.Exclusive
import com.netflix.nfgsdk.internal.graphql.data.d.debug
import com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException as AccountFields

/**
 * ssoToken is the only argument of ngpSSOLogin. avatarDimension and locale are used only inside
 * the selection: for the avatar size and for the message's language.
 */
class NgpSSOLoginMutation(
    private val ssoToken: String, 
    private val avatarDimension: Exclusive, 
    private val locale: String?) : Mutation<NgpSSOLoginMutation.values> {
    /**
     * Data root: a null JSONException hashes to 0 and prints as null.
     */
    class values(
        val JSONException: JSONException?) : Mutation.Data  {
        fun JSONException(): JSONException? {
            return JSONException
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is values) return false
            val that = other as values
            if (JSONException != that.JSONException) return false
            return true
        }

        /**
         * A null JSONException hashes to 0, matching equals, where two nulls compare equal.
         */
        override fun hashCode(): Int {
            return JSONException?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(ngpSSOLogin=" + JSONException + ")"
        }
    }

    /**
     * NetworkError holds __typename; AuthFailureError is the success branch and values is the
     * failure branch, as toString labels them.
     */
    class JSONException(
        val NetworkError: String, 
        val AuthFailureError: ParseError?, 
        val values: NoConnectionError?) {
        fun NetworkError(): String {
            return NetworkError
        }

        fun AuthFailureError(): ParseError? {
            return AuthFailureError
        }

        fun values(): NoConnectionError? {
            return values
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JSONException) return false
            val that = other as JSONException
            if (NetworkError != that.NetworkError) return false
            if (AuthFailureError != that.AuthFailureError) return false
            if (values != that.values) return false
            return true
        }

        /**
         * Hash example: with hashes 3 and 4 and a null failure branch, the result is (3 * 31 + 4)
         * * 31 + 0 = 3007.
         */
        override fun hashCode(): Int {
            var result = NetworkError.hashCode()
            result = result * 31 + (AuthFailureError?.hashCode() ?: 0)
            result = result * 31 + (values?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "NgpSSOLogin(__typename=" + NetworkError + ", onNGPSSOLoginSuccess=" + AuthFailureError +
                    ", onNGPSSOLoginFailure=" + values + ")"
        }
    }

    /**
     * Success branch: holds only the account, which is non-null here.
     */
    class ParseError(
        val NetworkError: AuthFailureError) {
        fun NetworkError(): AuthFailureError {
            return NetworkError
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParseError) return false
            val that = other as ParseError
            if (NetworkError != that.NetworkError) return false
            return true
        }

        override fun hashCode(): Int {
            var result = NetworkError.hashCode()
            return result
        }

        override fun toString(): String {
            return "OnNGPSSOLoginSuccess(account=" + NetworkError + ")"
        }
    }

    /**
     * AuthFailureError is the account's __typename and NetworkError is its accountFields fragment,
     * per toString.
     */
    class AuthFailureError(
        val AuthFailureError: String, 
        val NetworkError: AccountFields) {
        fun AuthFailureError(): String {
            return AuthFailureError
        }

        fun NetworkError(): AccountFields {
            return NetworkError
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthFailureError) return false
            val that = other as AuthFailureError
            if (AuthFailureError != that.AuthFailureError) return false
            if (NetworkError != that.NetworkError) return false
            return true
        }

        override fun hashCode(): Int {
            var result = AuthFailureError.hashCode()
            result = result * 31 + NetworkError.hashCode()
            return result
        }

        override fun toString(): String {
            return "Account(__typename=" + AuthFailureError + ", accountFields=" + NetworkError + ")"
        }
    }

    /**
     * Failure branch: JSONException is the cause and AuthFailureError is the optional localized
     * message.
     */
    class NoConnectionError(
        val JSONException: debug, 
        val AuthFailureError: valueOf?) {
        fun JSONException(): debug {
            return JSONException
        }

        fun AuthFailureError(): valueOf? {
            return AuthFailureError
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoConnectionError) return false
            val that = other as NoConnectionError
            // The cause is compared by identity, so two causes match only when they are the same
            // instance.
            if (JSONException !== that.JSONException) return false
            if (AuthFailureError != that.AuthFailureError) return false
            return true
        }

        override fun hashCode(): Int {
            var result = JSONException.hashCode()
            result = result * 31 + (AuthFailureError?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OnNGPSSOLoginFailure(cause=" + JSONException + ", localizedString=" + AuthFailureError + ")"
        }
    }

    /**
     * The message text, requested in the document with value(locale: $locale).
     */
    class valueOf(
        val valueOf: String?) {
        fun valueOf(): String? {
            return valueOf
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is valueOf) return false
            val that = other as valueOf
            if (valueOf != that.valueOf) return false
            return true
        }

        override fun hashCode(): Int {
            return valueOf?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "LocalizedString(value=" + valueOf + ")"
        }
    }

    fun ssoToken(): String {
        return ssoToken
    }

    fun avatarDimension(): Exclusive {
        return avatarDimension
    }

    fun locale(): String? {
        return locale
    }

    override fun id(): String {
        return ""
    }

    /**
     * The document declares $avatarDimension as ProfileAvatarDimension! and $locale as nullable,
     * matching the non-null avatarDimension and nullable locale properties.
     */
    override fun document(): String {
        return "mutation NgpSSOLogin(\$ssoToken: String!, \$avatarDimension: ProfileAvatarDimension!, \$locale: String) { ngpSSOLogin(ssoToken: \$ssoToken) { __typename ... on NGPSSOLoginSuccess { account { __typename ...accountFields } } ... on NGPSSOLoginFailure { cause localizedString { value(locale: \$locale) } } } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"
    }

    override fun name(): String {
        return ""
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        NgpSSOLoginMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<values> {
        return NgpSSOLoginMutation_ResponseAdapter.NgpSsoLoginAdapter.obj()
    }

    /**
     * The field name is decoded on every call and interned. The selections come from
     * NgpSSOLoginSelections rather than being built here.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(
                name = (decodeString("", null, null, TextUtils.indexOf("", "", 0) + 127) as java.lang.String).intern(), 
                type = com.netflix.nfgsdk.internal.graphql.data.d.Mutation.type)
                .selections(NgpSSOLoginSelections.NetworkError())
                .build()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NgpSSOLoginMutation) {
            return false
        }
        if (this.ssoToken != other.ssoToken) {
            return false
        }
        // avatarDimension is compared by identity, while ssoToken and locale use ==.
        if (this.avatarDimension !== other.avatarDimension) {
            return false
        }
        if (this.locale != other.locale) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: hashes 1 and 2 with a null locale give (1 * 31 + 2) * 31 + 0 = 1023.
        return (this.ssoToken.hashCode() * 31 + this.avatarDimension.hashCode()) * 31 + (this.locale?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return StringBuilder().append("NgpSSOLoginMutation(ssoToken=").append(this.ssoToken).append(", avatarDimension=").append(this.avatarDimension).append(", locale=").append(this.locale).append(')').toString()
    }

    companion object {
        /**
         * Lookup table indexed by the shifted codes in decodeString; only initStatics reassigns
         * it.
         */
        private var table = CharArray(0)
        /**
         * Chooses the branch in decodeString. fromBytes wins over fromChars, and codes is used
         * only when both are false.
         */
        private var fromBytes = false
        /**
         * Subtracted from each looked-up table char before it is stored.
         */
        private var offset = 38
        private var fromChars = true

        /**
         * Runs after the property initializers above, so initStatics' values replace them and
         * fromBytes ends up true.
         */
        init {
            initStatics()
        }

        // Builds a string by reading the source backwards and looking each code up in the character table.
        private fun decodeString(
            byteText: String?,
            charText: String?,
            codes: IntArray?,
            shift: Int
        ): String {
            // Both conversions happen before the lock. A null text gives a null array, and the
            // branch that needs it throws on !!.
            val chars1 = charText?.toCharArray()
            // ISO_8859_1 maps each char up to 255 to one byte. Kotlin bytes are signed, so values
            // from 128 to 255 read as negative before shift is added.
            val bytes = byteText?.toByteArray(Charsets.ISO_8859_1)
            // send.values and send.JSONException serve as the length and loop index. Because they
            // are fields of send, the lock keeps concurrent calls from sharing them mid-loop.
            synchronized(send.valueOf) {
                val chars = table
                val value = offset
                if ((fromBytes)) {
                    send.values = bytes!!.size
                    val temp = CharArray(send.values)
                    send.JSONException = 0
                    while (send.JSONException < send.values) {
                        // Reads from the end: with 3 bytes, output 0 comes from bytes[2] and
                        // output 2 from bytes[0]. The byte plus shift indexes the table, and
                        // offset is then subtracted.
                        temp[send.JSONException] = (chars[bytes[send.values - 1 - send.JSONException] + shift] - value).toChar()
                        send.JSONException++
                    }
                    return String(temp)
                }
                if ((fromChars)) {
                    send.values = chars1!!.size
                    val temp = CharArray(send.values)
                    send.JSONException = 0
                    while (send.JSONException < send.values) {
                        // Unlike the byte branch, shift is subtracted from each char's code before
                        // the table lookup.
                        temp[send.JSONException] = (chars[chars1[send.values - 1 - send.JSONException]
                            .code - shift] - value).toChar()
                        send.JSONException++
                    }
                    return String(temp)
                }
                send.values = codes!!.size
                val temp = CharArray(send.values)
                send.JSONException = 0
                while (send.JSONException < send.values) {
                    // Codes are reversed and looked up the same way, again subtracting shift.
                    temp[send.JSONException] = (chars[codes[send.values - 1 - send.JSONException] - shift] - value).toChar()
                    send.JSONException++
                }
                return String(temp)
            }
        }

        /**
         * Sets the flags, table and offset. With fromBytes true, decodeString takes the byte
         * branch.
         */
        private fun initStatics() {
            fromBytes = true
            table = CharArray(0)
            offset = 38
            fromChars = true
        }
    }

}
