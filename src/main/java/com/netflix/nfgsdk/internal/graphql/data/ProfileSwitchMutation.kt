/*
 * Defines the ProfileSwitch GraphQL mutation for Apollo. It carries a target profile GUID and an
 * optional access PIN, writes them as the $profileGuid and $profileAccessPin variables, and
 * supplies the operation text, name and response adapter that the Apollo runtime calls. The nested
 * classes mirror the response: AuthFailureError is the top-level data, ServerError is the
 * ngpProfileSwitch union, and NoConnectionError or ParseError is the success or failure branch.
 * values, ResourceLocationType, JSONException and NetworkError are their leaf objects. Most
 * methods also step the two companion counters, which all instances share. rootField builds its
 * field name through decrypt, which holds a lock on com.d.e.ServerError.valueOf.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.ProfileSwitchMutation_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.Mutation as MutationType
import com.netflix.nfgsdk.internal.graphql.data.d.NGPProfileSwitchFailureReason

/**
 * Keeps the two variables in private vals. The public profileGuid and profileAccessPin properties
 * return the same references, so equality, hashing and serialization all read one pair of values.
 */
class ProfileSwitchMutation(
    profileGuid: String,
    profileAccessPin: String?

) : Mutation<ProfileSwitchMutation.AuthFailureError> {
    private val profileGuidValue = profileGuid

    private val profileAccessPinValue = profileAccessPin
    /**
     * Returns the stored GUID unchanged. The modulo keeps both counters in 0..127: for example,
     * counterA 10 sets counterB to (10 + 119) % 128 = 1.
     */
    val profileGuid: String
        get() {
            val i = Companion.counterA
            val i2 = i + 119
            Companion.counterB = i2 % 128
            val r = profileGuidValue
            val i3 = Companion.counterB + 7
            Companion.counterA = i3 % 128
            val i4 = i3 % 2
            return r
        }
    /**
     * Reads counterB first and then writes counterA and counterB, the reverse of the profileGuid
     * getter. The PIN is returned as given, including null.
     */
    val profileAccessPin: String?
        get() {
            val i = Companion.counterB
            val i2 = i + 101
            Companion.counterA = i2 % 128
            val r = profileAccessPinValue
            val i3 = Companion.counterA
            val i4 = i3 + 69
            Companion.counterB = i4 % 128
            val i5 = i4 % 2
            return r
        }

    override fun id(): String {
        val i = Companion.counterB
        val i2 = i + 5
        Companion.counterA = i2 % 128
        val i3 = i2 % 2
        return ""
    }

    /**
     * Selects __typename on ngpProfileSwitch so the response adapter can tell the
     * NGPProfileSwitchSuccess branch from the NGPProfileSwitchFailure branch. The success branch
     * carries the token, the profile ids and the user id; the failure branch carries a reason and
     * a localized message.
     */
    override fun document(): String {
        val i = Companion.counterA
        val i2 = i + 39
        Companion.counterB = i2 % 128
        val i3 = i2 % 2
        return "mutation ProfileSwitch(\$profileGuid: ID!, \$profileAccessPin: String) { ngpProfileSwitch(targetProfileGuid: \$profileGuid, profileAccessPin: \$profileAccessPin) { __typename ... on NGPProfileSwitchSuccess { accessToken { token } ngpProfile { id loggingId } ngpAuthenticatedUser { id } } ... on NGPProfileSwitchFailure { reason localizedString { value } } } }"
    }

    override fun name(): String {
        val i = Companion.counterA
        val i2 = i + 61
        Companion.counterB = i2 % 128
        val i3 = i2 % 2
        return "ProfileSwitch"
    }

    /**
     * Writes the variables in the order the document declares them. The GUID goes through
     * StringAdapter because $profileGuid is ID!. NullableStringAdapter lets a null PIN go out as
     * JSON null for the optional $profileAccessPin.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        val i = Companion.counterA
        val i2 = i + 91
        Companion.counterB = i2 % 128
        val i3 = i2 % 2
        writer.name("profileGuid")
        StringAdapter.toJson(writer, customScalarAdapters, profileGuidValue)
        writer.name("profileAccessPin")
        NullableStringAdapter.toJson(writer, customScalarAdapters, profileAccessPinValue)
        val i4 = Companion.counterA
        val i5 = i4 + 17
        Companion.counterB = i5 % 128
    }

    /**
     * The adapter comes from ProfileSwitchMutation_ResponseAdapter.DataAdapter, wrapped by obj(),
     * and yields the AuthFailureError data class declared below.
     */
    override fun adapter(): Adapter<AuthFailureError> {
        val i = Companion.counterA
        val i2 = i + 71
        Companion.counterB = i2 % 128
        val i3 = i2 % 2
        val dataAdapter: Adapter<AuthFailureError> = ProfileSwitchMutation_ResponseAdapter.DataAdapter.obj()
        val i4 = Companion.counterA
        val i5 = i4 + 89
        Companion.counterB = i5 % 128
        return dataAdapter
    }

    /**
     * ViewConfiguration.getPressedStateDuration() returns milliseconds, so for any value under
     * 65536 the shift gives 0 and the seed is 1. The decoded name is interned so that equal names
     * share one String instance, and the field is typed as the Mutation root type.
     */
    override fun rootField(): CompiledField {
        val z =
            (ViewConfiguration.getPressedStateDuration() shr 16) + 1
        val builder = CompiledField.Builder(
            decrypt("", z).intern(),
            MutationType.type
        )
        val build = builder.build()
        val i = Companion.counterA
        val i2 = i + 51
        Companion.counterB = i2 % 128
        val i3 = i2 % 2
        return build
    }

    /**
     * Produces the root field's name while holding the com.d.e.ServerError.valueOf lock. The lock
     * is needed because the loop index and its offset live in static fields of
     * com.d.e.ServerError, and another caller could overwrite them mid-loop. decryptKey is always
     * set before any instance exists, because the companion init block runs at class
     * initialization.
     */
    private fun decrypt(
        encoded: String?,
        seed: Int
    ): String {
        return synchronized(com.d.e.ServerError.valueOf) {
            //Copy the value to a local variable
            val mReinitKey = decryptKey
            //Convert the string into char array
            val mStringCharArray = encoded?.toCharArray()
            //Expand the input into the working char array
            val chars = com.d.e.ServerError.AuthFailureError(mReinitKey, mStringCharArray, seed)
            // The index starts at 4. The first four chars of the expanded array are left as they
            // are and serve as a repeating mask for every later position.
            com.d.e.ServerError.AuthFailureError = 4
            //Decrypt loop will keep running until the whole char array is decrypted
            while (com.d.e.ServerError.AuthFailureError < chars.size) {
                // NetworkError is the offset past the four-char prefix, so the key multiple grows
                // by one key per char. For example, at index 6 the char is XORed with chars[2] and
                // with decryptKey * 2, and toInt().toChar() keeps only the low 16 bits of the Long
                // result.
                com.d.e.ServerError.NetworkError = com.d.e.ServerError.AuthFailureError - 4
                //Finally, reassign value to char array
                chars.set(
                    com.d.e.ServerError.AuthFailureError,
                    (chars[com.d.e.ServerError.AuthFailureError].code.toLong() xor chars[com.d.e.ServerError.AuthFailureError % 4].code.toLong() xor (mReinitKey * com.d.e.ServerError.NetworkError.toLong())).toInt().toChar()
                )
                com.d.e.ServerError.AuthFailureError += 1
            }
            //Return the decrypted text without its 4-char prefix
            String(chars, 4, chars.size - 4)
        }
    }

    /**
     * Checks identity first, then GUID, then PIN. A null PIN equals only another null PIN, so two
     * mutations with the same GUID but one PIN missing are not equal.
     */
    override fun equals(other: Any?): Boolean {
        val i = Companion.counterA
        val i2 = i + 57
        Companion.counterB = i2 % 128
        if (this === other) {
            val i3 = Companion.counterB
            val i4 = i3 + 1
            Companion.counterA = i4 % 128
            return true
        }
        if (other !is ProfileSwitchMutation) {
            return false
        }
        if (profileGuidValue != other.profileGuidValue) {
            val i5 = Companion.counterB
            val i6 = i5 + 53
            Companion.counterA = i6 % 128
            return false
        }
        return profileAccessPinValue == other.profileAccessPinValue
    }

    /**
     * Hashes as 31 * guidHash + pinHash, with 0 for a null PIN, which matches equals. A GUID
     * hashing to 10 with no PIN gives 310; with a PIN hashing to 4 it gives 314.
     */
    override fun hashCode(): Int {
        val i = Companion.counterA
        val i2 = i + 19
        Companion.counterB = i2 % 128
        val i3 = i2 % 2
        val hashCode = (profileGuidValue.hashCode() * 31) + if (profileAccessPinValue == null) {
            val i4 = Companion.counterB
            val i5 = i4 + 109
            Companion.counterA = i5 % 128
            val i8 = Companion.counterB
            val i9 = i8 + 117
            Companion.counterA = i9 % 128
            0
        } else {
            val pinHash = profileAccessPinValue.hashCode()
            val i6 = Companion.counterA
            val i7 = i6 + 87
            Companion.counterB = i7 % 128
            pinHash
        }
        return hashCode
    }

    override fun toString(): String {
        val sb =
            "ProfileSwitchMutation(profileGuid=$profileGuidValue, profileAccessPin=$profileAccessPinValue)"
        val i = Companion.counterA
        val i2 = i + 117
        Companion.counterB = i2 % 128
        return sb
    }

    /**
     * Access token of the success branch, compared and hashed by the token string alone. values()
     * returns the same token.
     */
    class values(val token: String) {
        fun values() = token

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is values -> false
            token != other.token -> false
            else -> true
        }

        override fun hashCode(): Int {
            return token.hashCode()
        }

        override fun toString(): String {
            return "AccessToken(token=$token)"
        }
    }

    /**
     * Profile of the success branch. It is equal only when both id and loggingId match, and it
     * hashes as 31 * idHash + loggingIdHash. JSONException() and valueOf() return id and loggingId
     * respectively.
     */
    class ResourceLocationType(val id: String, val loggingId: String) {
        fun JSONException() = id
        fun valueOf() = loggingId

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ResourceLocationType -> false
            id != other.id -> false
            loggingId != other.loggingId -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + loggingId.hashCode()
            return result
        }

        override fun toString(): String {
            return "NgpProfile(id=$id, loggingId=$loggingId)"
        }
    }

    /**
     * Authenticated user of the success branch, identified by id alone. The JSONException()
     * function returns that id.
     */
    class JSONException(val id: String) {
        fun JSONException() = id

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is JSONException -> false
            id != other.id -> false
            else -> true
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun toString(): String {
            return "NgpAuthenticatedUser(id=$id)"
        }
    }

    /**
     * Localized message of the failure branch. value may be null, in which case the hash is 0 and
     * it equals only another null-valued message.
     */
    class NetworkError(val value: String?) {
        fun JSONException() = value

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is NetworkError -> false
            value != other.value -> false
            else -> true
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "LocalizedString(value=$value)"
        }
    }

    /**
     * Success branch. The token and profile are required, while the authenticated user may be
     * null. All three take part in equals and hashCode, with a null user hashing to 0.
     */
    class NoConnectionError(
        val accessToken: values,
        val ngpProfile: ResourceLocationType,
        val ngpAuthenticatedUser: JSONException?
    ) {
        fun valueOf() = accessToken
        fun NetworkError() = ngpProfile
        fun values() = ngpAuthenticatedUser

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is NoConnectionError -> false
            accessToken != other.accessToken -> false
            ngpProfile != other.ngpProfile -> false
            ngpAuthenticatedUser != other.ngpAuthenticatedUser -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = accessToken.hashCode()
            result = 31 * result + ngpProfile.hashCode()
            result = 31 * result + (ngpAuthenticatedUser?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OnNGPProfileSwitchSuccess(accessToken=$accessToken, ngpProfile=$ngpProfile, ngpAuthenticatedUser=$ngpAuthenticatedUser)"
        }
    }

    /**
     * Failure branch. reason is compared by identity with !== but hashed with hashCode(); the
     * localized message may be null and then contributes 0 to the hash.
     */
    class ParseError(val reason: NGPProfileSwitchFailureReason, val localizedString: NetworkError?) {
        fun AuthFailureError() = reason
        fun valueOf() = localizedString

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ParseError -> false
            reason !== other.reason -> false
            localizedString != other.localizedString -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = reason.hashCode()
            result = 31 * result + (localizedString?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OnNGPProfileSwitchFailure(reason=$reason, localizedString=$localizedString)"
        }
    }

    /**
     * The ngpProfileSwitch union. __typename records which branch the server sent. Both branch
     * fields are nullable, so an object can carry the type name with either branch or with
     * neither.
     */
    class ServerError(
        val __typename: String,
        val onNGPProfileSwitchSuccess: NoConnectionError?,
        val onNGPProfileSwitchFailure: ParseError?
    ) {
        fun valueOf() = __typename
        fun JSONException() = onNGPProfileSwitchSuccess
        fun AuthFailureError() = onNGPProfileSwitchFailure

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ServerError -> false
            __typename != other.__typename -> false
            onNGPProfileSwitchSuccess != other.onNGPProfileSwitchSuccess -> false
            onNGPProfileSwitchFailure != other.onNGPProfileSwitchFailure -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + (onNGPProfileSwitchSuccess?.hashCode() ?: 0)
            result = 31 * result + (onNGPProfileSwitchFailure?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "NgpProfileSwitch(__typename=$__typename, onNGPProfileSwitchSuccess=$onNGPProfileSwitchSuccess, onNGPProfileSwitchFailure=$onNGPProfileSwitchFailure)"
        }
    }

    /**
     * Top-level Mutation.Data produced by adapter(). ngpProfileSwitch may be null; equality and
     * hash depend on it alone, with null hashing to 0.
     */
    class AuthFailureError(
        val ngpProfileSwitch: ServerError?
    ) : Mutation.Data {
        fun values() = ngpProfileSwitch

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is AuthFailureError -> false
            ngpProfileSwitch != other.ngpProfileSwitch -> false
            else -> true
        }

        override fun hashCode(): Int {
            return ngpProfileSwitch?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(ngpProfileSwitch=$ngpProfileSwitch)"
        }
    }

    /**
     * State shared by every instance. Property initializers run before the init block, so init
     * replaces decryptKey's initial 0 with the key and changes counterB from 1 to (0 + 77) % 128 =
     * 77.
     */
    companion object {
        private var decryptKey = 0L
        private var counterA = 0
        private var counterB = 1
        private fun initDecryptKey() {
            decryptKey = 7702807575186607837L
        }

        init {
            initDecryptKey()
            val i = counterA + 77
            counterB = i % 128
        }
    }
}
