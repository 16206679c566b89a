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
import com.netflix.nfgsdk.internal.graphql.data.b.eventAdded as NgpSSOLoginSelections
import com.netflix.nfgsdk.internal.graphql.data.c.dumpEvent
import com.netflix.nfgsdk.internal.graphql.data.c.shouldSample
import com.netflix.nfgsdk.internal.graphql.data.d.Exclusive
import com.netflix.nfgsdk.internal.graphql.data.d.debug
import com.netflix.nfgsdk.internal.graphql.data.d.init
import com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException as AccountFields

class eventAdded(
    private val ssoToken: String, 
    private val avatarDimension: Exclusive, 
    private val locale: String?) : Mutation<eventAdded.Data> {
    class Data(
        private val ngpSSOLogin: NgpSSOLogin?) : Mutation.Data  {
        fun ngpSSOLogin(): NgpSSOLogin? {
            return ngpSSOLogin
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            val that = other as Data
            if (ngpSSOLogin != that.ngpSSOLogin) return false
            return true
        }

        override fun hashCode(): Int {
            return ngpSSOLogin?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(ngpSSOLogin=" + ngpSSOLogin + ")"
        }
    }

    class NgpSSOLogin(
        private val __typename: String, 
        private val onNGPSSOLoginSuccess: OnNGPSSOLoginSuccess?, 
        private val onNGPSSOLoginFailure: OnNGPSSOLoginFailure?) {
        fun __typename(): String {
            return __typename
        }

        fun onNGPSSOLoginSuccess(): OnNGPSSOLoginSuccess? {
            return onNGPSSOLoginSuccess
        }

        fun onNGPSSOLoginFailure(): OnNGPSSOLoginFailure? {
            return onNGPSSOLoginFailure
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NgpSSOLogin) return false
            val that = other as NgpSSOLogin
            if (__typename != that.__typename) return false
            if (onNGPSSOLoginSuccess != that.onNGPSSOLoginSuccess) return false
            if (onNGPSSOLoginFailure != that.onNGPSSOLoginFailure) return false
            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = result * 31 + (onNGPSSOLoginSuccess?.hashCode() ?: 0)
            result = result * 31 + (onNGPSSOLoginFailure?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "NgpSSOLogin(__typename=" + __typename + ", onNGPSSOLoginSuccess=" + onNGPSSOLoginSuccess +
                    ", onNGPSSOLoginFailure=" + onNGPSSOLoginFailure + ")"
        }
    }

    class OnNGPSSOLoginSuccess(
        private val account: Account) {
        fun account(): Account {
            return account
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnNGPSSOLoginSuccess) return false
            val that = other as OnNGPSSOLoginSuccess
            if (account != that.account) return false
            return true
        }

        override fun hashCode(): Int {
            var result = account.hashCode()
            return result
        }

        override fun toString(): String {
            return "OnNGPSSOLoginSuccess(account=" + account + ")"
        }
    }

    class Account(
        private val __typename: String, 
        private val accountFields: AccountFields) {
        fun __typename(): String {
            return __typename
        }

        fun accountFields(): AccountFields {
            return accountFields
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Account) return false
            val that = other as Account
            if (__typename != that.__typename) return false
            if (accountFields != that.accountFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = result * 31 + accountFields.hashCode()
            return result
        }

        override fun toString(): String {
            return "Account(__typename=" + __typename + ", accountFields=" + accountFields + ")"
        }
    }

    class OnNGPSSOLoginFailure(
        private val cause: debug, 
        private val localizedString: LocalizedString?) {
        fun cause(): debug {
            return cause
        }

        fun localizedString(): LocalizedString? {
            return localizedString
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnNGPSSOLoginFailure) return false
            val that = other as OnNGPSSOLoginFailure
            if (cause !== that.cause) return false
            if (localizedString != that.localizedString) return false
            return true
        }

        override fun hashCode(): Int {
            var result = cause.hashCode()
            result = result * 31 + (localizedString?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OnNGPSSOLoginFailure(cause=" + cause + ", localizedString=" + localizedString + ")"
        }
    }

    class LocalizedString(
        private val value: String?) {
        fun value(): String? {
            return value
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocalizedString) return false
            val that = other as LocalizedString
            if (value != that.value) return false
            return true
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "LocalizedString(value=" + value + ")"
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

    override fun document(): String {
        return "mutation NgpSSOLogin(\$ssoToken: String!, \$avatarDimension: ProfileAvatarDimension!, \$locale: String) { ngpSSOLogin(ssoToken: \$ssoToken) { __typename ... on NGPSSOLoginSuccess { account { __typename ...accountFields } } ... on NGPSSOLoginFailure { cause localizedString { value(locale: \$locale) } } } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"
    }

    override fun name(): String {
        return ""
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        shouldSample.NetworkError(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> {
        return dumpEvent.values.JSONException_3.obj()
    }

    override fun rootField(): CompiledField {
        return CompiledField.Builder(
                name = (decodeString("", null, null, TextUtils.indexOf("", "", 0) + 127) as java.lang.String).intern(), 
                type = init.JSONException.JSONException() as CompiledType)
                .selections(NgpSSOLoginSelections.NetworkError())
                .build()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is eventAdded) {
            return false
        }
        if (this.ssoToken != other.ssoToken) {
            return false
        }
        if (this.avatarDimension !== other.avatarDimension) {
            return false
        }
        if (this.locale != other.locale) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return (this.ssoToken.hashCode() * 31 + this.avatarDimension.hashCode()) * 31 + (this.locale?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return StringBuilder().append("NgpSSOLoginMutation(ssoToken=").append(this.ssoToken).append(", avatarDimension=").append(this.avatarDimension).append(", locale=").append(this.locale).append(')').toString()
    }

    companion object {
        private var table = CharArray(0)
        private var fromBytes = false
        private var offset = 38
        private var fromChars = true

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
            val chars1 = charText?.toCharArray()
            val bytes = byteText?.toByteArray(Charsets.ISO_8859_1)
            synchronized(send.valueOf) {
                val chars = table
                val value = offset
                if ((fromBytes)) {
                    send.values = bytes!!.size
                    val temp = CharArray(send.values)
                    send.JSONException = 0
                    while (send.JSONException < send.values) {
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
                    temp[send.JSONException] = (chars[codes[send.values - 1 - send.JSONException] - shift] - value).toChar()
                    send.JSONException++
                }
                return String(temp)
            }
        }

        private fun initStatics() {
            fromBytes = true
            table = CharArray(0)
            offset = 38
            fromChars = true
        }
    }

}
