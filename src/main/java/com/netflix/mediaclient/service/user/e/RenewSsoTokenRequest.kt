/*
 * Asks the server to renew an SSO token and reports either the new token or a failure status to
 * the NetworkError callback. The token is escaped and spliced into a hand-written mutation text.
 * Parsing never throws, because any exception yields null. The delivery step then picks success, a
 * reason-mapped status or a fallback status, depending on what is present. The failure override
 * logs SignedInFailedWithErrors with AuthType.sso.
 */
package com.netflix.mediaclient.service.user.e

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.model.leafs.game.RenewSSOTokenResponse

class RenewSsoTokenRequest(
    private val ssoToken: String,
    private val responseCallback: RenewSsoTokenRequest.NetworkError
) : com.netflix.mediaclient.service.msl.c.NetworkError<RenewSSOTokenResponse?>() {
    private val query = com.netflix.mediaclient.service.msl.c.`Request$ResourceLocationType`.valueOf(
        """
            |
            |mutation RenewSSOToken {
            |  renewSSOToken(ssoToken: "${escapeGraphQlString(ssoToken)}") {
            |    ...on SSOTokenRenewed{
            |      ssoToken
            |    }
            |    ...on SSOTokenNotRenewed {
            |      reason
            |    }
            |  }
            |}
            |""".trimMargin()
    )

    interface NetworkError {
        fun AuthFailureError(token: String)
        fun NetworkError(status: Status)
    }

    override fun values(jsonString: String): RenewSSOTokenResponse? = parseRenewResponse(jsonString)

    override fun values(response: RenewSSOTokenResponse?) {
        val data = response
        // A token takes precedence over a reason. A null response, which is what parsing returns
        // on any error, or a result with neither field falls through to the fallback status.
        if (data?.valueOf?.data?.renewSSOToken?.ssoToken != null) {
            responseCallback.AuthFailureError(data.valueOf?.data?.renewSSOToken?.ssoToken ?: "")
        } else if (data?.valueOf?.data?.renewSSOToken?.reason != null) {
            responseCallback.NetworkError(NetflixStatusMapper.fromSsoTokenReason(data.valueOf?.data?.renewSSOToken?.reason ?: ""))
        } else {
            responseCallback.NetworkError(com.netflix.mediaclient.android.app.NetworkError.addPendingContexts)
        }
    }

    override fun dumpEvent(): String = query

    override fun AuthFailureError(status: Status?) {
        // A null status is replaced by the same fallback used in values, so both logging and the
        // callback always receive a status.
        val failureStatus = status ?: com.netflix.mediaclient.android.app.NetworkError.addPendingContexts
        Logger.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(failureStatus.valueOf().NetworkError().toString(), failureStatus.valueOf().name, null, null, null),
                AuthType.sso
            )
        )

        responseCallback.NetworkError(failureStatus)
    }

    override fun getSession(): String = "RenewSSOTokenRequest"

    companion object AuthFailureError {
        private fun parseRenewResponse(jsonString: String): RenewSSOTokenResponse? {
            return try {
                    RenewSSOTokenResponse(jsonString)
                } catch (e: Throwable) {
                    null
                }
        }

        /** Escapes a value so it stays inside a GraphQL string literal. */
        private fun escapeGraphQlString(value: String): String {
            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled again. For example, a"b becomes a\"b, while the reverse order
            // would give a\\"b and end the literal early.
            return value.replace("\\", "\\\\").replace("\"", "\\\"")
        }
    }
}
