/*
 * Fetches the login configuration and country list with a fixed GraphQL query and hands the parsed
 * response, or a failure status, to the AuthFailureError callback. Parsing wraps any exception in
 * a StatusCodeError. The delivery step then checks that the data, its
 * acquisitionLoginConfiguration and its countries are all present before reporting success.
 * Failures are logged as SignedInFailedWithErrors with AuthType.password and forwarded through
 * JSONException.
 */
package com.netflix.mediaclient.service.user.e

import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError

class LoginConfigRequest(
    context: Context,
    private val responseCallback: AuthFailureError
) : com.netflix.mediaclient.service.msl.c.NetworkError<NgpLoginConfigurationResponse>() {

    /**
     * trimMargin removes each line's leading whitespace up to the bar and drops the blank first
     * and last lines, so the text begins at "query {".
     */
    private val query = com.netflix.mediaclient.service.msl.c.`Request$ResourceLocationType`.valueOf(
        """
            |
            |query {
            |  ngpLoginConfiguration {
            |    flowKey
            |    recaptchaConfiguration {
            |      siteKey
            |      timeoutMs
            |    }
            |    userLoginId {
            |      minLength
            |      maxLength
            |      validationPattern
            |    }
            |    password {
            |      minLength
            |      maxLength
            |      validationPattern
            |    }
            |    customerSupport {
            |      phoneNumber
            |    }
            |  }
            |    countries {
            |        phoneCodePrefix
            |        code
            |        name {
            |            value
            |        }
            |  }
            |}
            |""".trimMargin()
    )

    @Throws(StatusCodeError::class)
    override fun values(json: String): NgpLoginConfigurationResponse {
        return parseConfig(json)
    }

    override fun values(ngpLoginConfigResponse: NgpLoginConfigurationResponse) {
        val data = ngpLoginConfigResponse.NetworkError?.data
        // Each of the three missing-piece checks reports the same fixed status and returns. As a
        // result, valueOf only ever sees a response whose data, acquisitionLoginConfiguration and
        // countries are all non-null.
        if (data == null) {
            responseCallback.JSONException(com.netflix.mediaclient.android.app.NetworkError.`NetflixAppPlatform$NetflixAppPlatformImpl`)
            return
        }

        if (data.acquisitionLoginConfiguration == null) {
            responseCallback.JSONException(com.netflix.mediaclient.android.app.NetworkError.`NetflixAppPlatform$NetflixAppPlatformImpl`)
            return
        }

        // This reads the list again through the response; it is the same countries list as
        // data.countries.
        val countries = ngpLoginConfigResponse.NetworkError?.data?.countries
        if (countries == null) {
            responseCallback.JSONException(com.netflix.mediaclient.android.app.NetworkError.`NetflixAppPlatform$NetflixAppPlatformImpl`)
            return
        }

        responseCallback.valueOf(ngpLoginConfigResponse)
    }

    override fun dumpEvent(): String = query

    override fun AuthFailureError(res: Status) {
        Logger.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(res.valueOf().NetworkError().toString(), res.valueOf().name, null, null, null),
                AuthType.password
            )
        )

        responseCallback.JSONException(res)
    }

    override fun getSession(): String = "ngpLoginConfiguration"

    /**
     * JSONException receives every failure status, and valueOf receives the response once all
     * checks pass.
     */
    interface AuthFailureError {

        fun JSONException(status: Status)

        fun valueOf(response: NgpLoginConfigurationResponse)
    }

    companion object {

        private fun parseConfig(response: String): NgpLoginConfigurationResponse {
            return try {
                    // Any exception from the response constructor becomes a StatusCodeError with
                    // NGP_LOGIN_CONFIG_BAD_RESPONSE and the original message. Only the message is
                    // carried over, not the exception itself.
                    NgpLoginConfigurationResponse(response)
                } catch (e: Throwable) {
                    throw StatusCodeError(StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE, e.message)
                }
        }
    }
}
