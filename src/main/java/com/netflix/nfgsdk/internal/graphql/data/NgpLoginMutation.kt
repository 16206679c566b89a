/*
 * Describes the GraphQL login mutation. It sends credentials, an optional reCAPTCHA result and an
 * avatar size, and gets back one ngpLogin result that is either a LoginSuccess carrying the
 * account or a LoginFailure carrying its cause. serializeVariables hands this object to the
 * variables adapter, which writes the three constructor values. The response adapter from
 * adapter() builds the nested JSONException, NetworkError, ServerError, valueOf and
 * AuthFailureError classes from the reply. Because these are data classes, they give value
 * equality and hashing.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.NgpLoginMutation_VariablesAdapter as Variables
import com.netflix.nfgsdk.internal.graphql.data.c.NgpLoginMutation_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.AcquisitionRecaptchaResult
import com.netflix.nfgsdk.internal.graphql.data.d.AvatarSize
import com.netflix.nfgsdk.internal.graphql.data.d.LoginCredentials
import com.netflix.nfgsdk.internal.graphql.data.d.LoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.d.Mutation as MutationType
import com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException as AccountFields

/**
 * Mutation that signs in with a login id and password (and the reCAPTCHA result); the data classes
 * are the ones [NgpLoginMutation_ResponseAdapter] reads and writes, the variables the ones [Variables] writes.
 */
class NgpLoginMutation(
    val credentials: LoginCredentials,
    val recaptchaResult: AcquisitionRecaptchaResult?,
    val avatarDimension: AvatarSize
) : Mutation<NgpLoginMutation.JSONException> {
    /**
     * Plain accessors that return the constructor values unchanged.
     */
    fun JSONException() = credentials
    fun values() = recaptchaResult
    fun AuthFailureError() = avatarDimension

    /** The data: the login outcome. */
    data class JSONException(val values: NetworkError?) : Mutation.Data {
        fun values() = values
    }

    /** The outcome: [JSONException] for a LoginSuccess, [valueOf] for a LoginFailure. */
    data class NetworkError(val AuthFailureError: String, val JSONException: ServerError?, val valueOf: AuthFailureError?) {
        fun AuthFailureError() = AuthFailureError
        fun JSONException() = JSONException
        fun valueOf() = valueOf
    }

    /** The success: the account. */
    data class ServerError(val valueOf: valueOf) {
        fun valueOf() = valueOf
    }

    /** The account with its accountFields. */
    data class valueOf(val JSONException: String, val AuthFailureError: AccountFields) {
        fun AuthFailureError() = AuthFailureError
    }

    /** The failure and its cause. */
    data class AuthFailureError(val AuthFailureError: LoginFailureCause, val NetworkError: String) {
        fun AuthFailureError() = AuthFailureError
    }

    override fun id(): String = ""

    override fun name(): String = "NgpLogin"

    /**
     * $avatarDimension is not an argument of ngpLogin itself. It reaches avatar(dimension:) inside
     * profileFields, which accountFields spreads for every profile, so each profile's avatar url
     * is requested at that size.
     */
    override fun document(): String =
        "mutation NgpLogin(\$credentials: LoginCredentials!, \$recaptchaResult: AcquisitionRecaptchaResult, \$avatarDimension: ProfileAvatarDimension!) { ngpLogin(credentials: \$credentials, recaptchaResult: \$recaptchaResult) { __typename ... on LoginSuccess { account { __typename ...accountFields } } ... on LoginFailure { cause __typename } } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Must write $credentials, $recaptchaResult and $avatarDimension to match the names in
        // document(). recaptchaResult is nullable both here and in the declared variable.
        Variables.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<JSONException> = NgpLoginMutation_ResponseAdapter.DataAdapter.obj()

    /**
     * The root is a plain "data" field of the Mutation type, with no selections attached.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type).build()
}
