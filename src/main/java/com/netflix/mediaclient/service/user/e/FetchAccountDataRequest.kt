/*
 * Signs a user in with a login id and password through the NgpLoginMutation GraphQL operation and
 * delivers either account data or a failure Status to one Callback. The operation is built once
 * from LoginParams when the object is created; logEvent serializes it as a JSON request body and
 * dumpEvent returns its document text. values(String) parses the response text into the
 * operation's data, and values(Any?) branches on the result's type name. Success calls onResult
 * with account data and NetworkError.valueOf, while the failure branches go through
 * AuthFailureError, which logs a password sign-in failure and calls onResult with null data.
 */
package com.netflix.mediaclient.service.user.e

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.android.volley.VolleyError
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.e.NoConnectionError as send
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation
import com.netflix.nfgsdk.internal.graphql.data.d.AcquisitionRecaptchaResult
import com.netflix.nfgsdk.internal.graphql.data.d.AvatarSize
import com.netflix.nfgsdk.internal.graphql.data.d.LoginCredentials as Logger
import com.netflix.nfgsdk.internal.graphql.data.d.LoginFailureCause as reinitForVppa
import com.netflix.nfgsdk.internal.graphql.data.d.LoginFailureType
import com.netflix.nfgsdk.internal.graphql.data.d.LoginSuccess

import okio.Buffer

class FetchAccountDataRequest(
    params: LoginParams,
    private val callback: Callback,
) : com.netflix.mediaclient.service.msl.c.values() {

    interface Callback {
        fun onResult(send: send?, status: Status?)
    }

    /**
     * Optional.presentIfNotNull leaves a null country code or recaptcha field absent from the
     * request rather than sending null; recaptchaResponseTime is converted to Int and so is always
     * present. With no avatar dimensions the raw value of SIZE_320 is used before
     * AvatarSize.fromRawValue converts it.
     */
    private val operation = NgpLoginMutation(
        Logger(
            params.id,
            params.password,
            Optional.presentIfNotNull(params.countryCode),
        ),
        AcquisitionRecaptchaResult(
            Optional.presentIfNotNull(params.recaptchaResponseToken),
            Optional.presentIfNotNull(params.recaptchaError),
            Optional.presentIfNotNull(params.recaptchaResponseTime.toInt()),
        ),
        AvatarSize.fromRawValue(
            params.avatarDimensions?.value
                ?: com.netflix.mediaclient.service.user.AvatarSize.SIZE_320.value
        )
    )

    // Maps a sign-in failure reason to the status reported to the caller
    class ErrorMapper {
        // Each listed failure cause gets its own NetworkError status; any cause not listed here
        // gets reportOnStartSession.
        private fun toStatus(vppa: reinitForVppa): Status = when (vppa) {
            reinitForVppa.INCORRECT_PASSWORD -> NetworkError.setEventSender
            reinitForVppa.INCORRECT_USER_LOGIN_ID -> NetworkError.resetState
            reinitForVppa.INCORRECT_PHONE_NUMBER -> NetworkError.endSession
            reinitForVppa.THROTTLING -> NetworkError.dumpExlusiveSessions
            reinitForVppa.INELIGIBLE -> NetworkError.cancelSession
            reinitForVppa.APP_UPDATE_REQUIRED -> NetworkError.snapshot
            reinitForVppa.INACTIVE_SUBSCRIPTION -> NetworkError.flush
            reinitForVppa.UNKNOWN_ERROR -> NetworkError.`Logger$State`
            else -> NetworkError.reportOnStartSession
        }

        companion object {
            /**
             * Runs in ErrorMapper's companion, which lets callers outside the class reach the
             * private toStatus through a given mapper instance.
             */
            fun map(errorMapper: ErrorMapper, vppa: reinitForVppa): Status = errorMapper.toStatus(vppa)
        }
    }

    @Throws(VolleyError::class)
    override fun values(response: String): Any? = parseJson(response)

    override fun ServerError(): Any = com.netflix.mediaclient.net.NetworkRequestType.LOGIN

    override fun logEvent(): String {
        // Writes the operation as a JSON request into a Buffer and reads it back as UTF-8 text;
        // CustomScalarAdapters.Empty means no custom scalar adapters are registered.
        val buffer = Buffer()
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        return com.netflix.mediaclient.service.msl.c.`Request$ResourceLocationType`.valueOf(buffer.readUtf8())
    }

    override fun dumpEvent(): String = operation.document()

    @Throws(VolleyError::class)
    private fun parseJson(response: String): NgpLoginMutation.JSONException {
        try {
            val reader = Buffer().writeUtf8(response).jsonReader()
            val data = operation.parseJsonResponse(reader, CustomScalarAdapters.Empty).data

            // A response that parses but carries no data is treated as a failure.
            return data ?: throw VolleyError("Empty response")
        } catch (e: Throwable) {
            // This catch also wraps the VolleyError thrown just above, so parse errors and empty
            // data both reach the caller as a StatusCodeError with
            // USER_SIGNIN_AUI_DGS_BAD_RESPONSE, keeping the original message.
            throw StatusCodeError(StatusCode.USER_SIGNIN_AUI_DGS_BAD_RESPONSE, e.message)
        }
    }

    override fun values(response: Any?) {
        val parsed = response as NgpLoginMutation.JSONException
        // The branch is chosen by comparing the type name read from the parsed data with the
        // GraphQL type names of LoginSuccess and LoginFailureType; a null or unexpected name falls
        // to the else branch.
        when (parsed.values()?.AuthFailureError()) {
            LoginSuccess.type.name -> {
                val error = parsed.values()!!.JSONException()
                error?.let {
                    // AccountHelper.toAccountData converts the success payload into the object
                    // handed to the callback.
                    val deviceSend = com.netflix.mediaclient.service.webclient.model.leafs.game.AccountHelper.toAccountData(it.valueOf().AuthFailureError())

                    callback.onResult(deviceSend, NetworkError.valueOf)
                }
            }

            LoginFailureType.getType().name -> {
                parsed.values()!!.valueOf()?.let {
                    // The failure cause goes through the shared errorMapper, so for example
                    // INCORRECT_PASSWORD becomes NetworkError.setEventSender before it is
                    // reported.
                    val status = ErrorMapper.map(errorMapper, it.AuthFailureError())
                    AuthFailureError(status)
                }
            }

            else -> {
                // An unrecognized result type is reported with the same status as an UNKNOWN_ERROR
                // cause.
                val status = NetworkError.`Logger$State`
                AuthFailureError(status)
            }
        }
    }

    /**
     * Logs a SignedInFailedWithErrors event with the password auth type, using error details built
     * from the status, before telling the callback.
     */
    override fun AuthFailureError(status: Status) {
        com.netflix.cl.Logger.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(
                    status.valueOf().NetworkError().toString(),
                    status.valueOf().name,
                    null,
                    null,
                    null,
                ),
                AuthType.password,
            ),
        )
        callback.onResult(null, status)
    }

    override fun getSession(): String {
        return "FetchAccountDataMSLRequest"
    }

    companion object {
        /**
         * ErrorMapper has no fields, so this single instance serves every request.
         */
        private val errorMapper = ErrorMapper()
    }
}
