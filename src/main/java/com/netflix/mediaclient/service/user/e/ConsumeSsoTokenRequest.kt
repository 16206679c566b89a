/*
 * Sends the SSO sign-in mutation and turns its reply into either account data or a failure status
 * for the caller. The mutation is built once in the constructor, and that same object serves
 * request serialization, the query text and response parsing. Parsed data is dispatched on its
 * result type name. Every failure path runs through the AuthFailureError override, which logs a
 * SignedInFailedWithErrors event with AuthType.sso before handing the status to the callback.
 */
package com.netflix.mediaclient.service.user.e

import android.content.Context
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.e.NoConnectionError as send
import com.netflix.nfgsdk.internal.graphql.data.d.AvatarSize
import com.netflix.nfgsdk.internal.graphql.data.d.NGPSSOLoginFailureCause as debug
import com.netflix.nfgsdk.internal.graphql.data.d.NGPSSOLoginSuccess
import com.netflix.nfgsdk.internal.graphql.data.d.SsoLoginFailureType
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation
import okio.Buffer

/** Consume SSO token */
class ConsumeSsoTokenRequest(
    ssoToken: String,
    context: Context,
    clientLoggingAppData: String?,
    private val responseCallback: ConsumeSsoTokenRequest.values
) : com.netflix.mediaclient.service.msl.c.NetworkError<NgpSSOLoginMutation.values>() {

    /**
     * The avatar size is fixed at 320, and clientLoggingAppData may be null and is passed through
     * unchanged.
     */
    private val request = NgpSSOLoginMutation(ssoToken, AvatarSize.AVATAR_SIZE_320, clientLoggingAppData)

    @Throws(VolleyError::class)
    override fun values(jsonString: String): NgpSSOLoginMutation.values {
        return parseResponse(jsonString)
    }

    override fun values(ssoLoginResponse: NgpSSOLoginMutation.values) {
        // The type-name string of the returned result decides the branch. A null result or a null
        // name matches neither type name below and lands in the else branch.
        val typeName = ssoLoginResponse.JSONException()?.NetworkError()

        when (typeName) {
            NGPSSOLoginSuccess.type.name -> {
                val success = ssoLoginResponse.JSONException()?.AuthFailureError()
                if (success != null) {
                    // The nested account object is converted by AccountHelper and delivered
                    // through the callback overload that takes that account type.
                    val token = com.netflix.mediaclient.service.webclient.model.leafs.game.AccountHelper.toAccountData(
                        success.NetworkError().NetworkError()
                    )
                    responseCallback.valueOf(token)
                }
            }

            SsoLoginFailureType.getType().name -> {
                val failure = ssoLoginResponse.JSONException()?.values()
                if (failure != null) {
                    // Maps the cause and optional metadata to a status. For example, TOKEN_INVALID
                    // with null metadata gives a CONSUME_SSO_TOKEN_INVALID status that is left
                    // unmodified.
                    val status = AuthFailureError.valueOf(failure.JSONException(), failure.AuthFailureError())
                    failure.JSONException().rawValue
                    // Calls the override below rather than the callback directly, so the failure
                    // is logged before it is reported.
                    AuthFailureError(status)
                }
            }

            else -> {
                ssoLoginResponse.JSONException()?.NetworkError()
                // Any unrecognised result type gets this one fixed status, again through the
                // logging path.
                AuthFailureError(com.netflix.mediaclient.android.app.NetworkError.getCurrentTimeInMs)
            }
        }
    }

    override fun logEvent(): String {
        val buffer = Buffer()
        // Writes the operation and its variables as a JSON request body into the buffer. The empty
        // adapters mean no custom scalar mappings are applied.
        request.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        return buffer.readUtf8()
    }

    override fun dumpEvent(): String = request.document()

    private fun parseResponse(jsonString: String): NgpSSOLoginMutation.values {
        return try {
            val jsonReader = Buffer().writeUtf8(jsonString).jsonReader()
            val response = request.parseJsonResponse(jsonReader, CustomScalarAdapters.Empty)
            // Null data is turned into a VolleyError here. Because it is thrown inside the try,
            // the catch wraps it again, so every parse failure leaves as a VolleyError wrapping
            // the original cause.
            response.data ?: throw VolleyError("Empty response")
        } catch (e: Throwable) {
            throw VolleyError(e)
        }
    }

    override fun AuthFailureError(res: Status) {
        // The error details take their first two fields from res.valueOf(), and the remaining
        // three are left null.
        Logger.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(res.valueOf().NetworkError().toString(), res.valueOf().name, null, null, null),
                AuthType.sso
            )
        )

        responseCallback.valueOf(res)
    }

    override fun getSession(): String = "ConsumeSsoToken"

    override fun shouldSample(): Boolean = true

    /**
     * Callback with one overload for a failure status and one for converted account data.
     */
    interface values {
        fun valueOf(status: Status)
        fun valueOf(token: send)
    }

    companion object AuthFailureError {

        /**
         * Causes other than the three listed fall back to USER_SIGNIN_FAILURE_DEFAULT. A redirect
         * country code is applied only when both metadata and its code are non-null, and
         * the status is then marked to show its message.
         */
        fun valueOf(cause: debug, metadata: NgpSSOLoginMutation.valueOf?): NetflixStatus {
            val status = when (cause) {
                debug.INELIGIBLE -> {
                    NetflixStatus(StatusCode.USER_SIGNIN_FAILURE_INELIGIBLE)
                }

                debug.TOKEN_INVALID -> {
                    NetflixStatus(StatusCode.CONSUME_SSO_TOKEN_INVALID)
                }

                debug.APP_UPDATE_REQUIRED -> {
                    NetflixStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED)
                }

                else -> {
                    NetflixStatus(StatusCode.USER_SIGNIN_FAILURE_DEFAULT)
                }
            }
            if (metadata != null) {
                val redirectCountryCode = metadata.valueOf()
                if (redirectCountryCode != null) {
                    status.NetworkError(redirectCountryCode)
                    status.AuthFailureError(true)
                }
            }
            return status
        }
    }
}
