/*
 * Asks the server for a single sign-on token through a GraphQL mutation and reports the result to
 * one Callback. values(String) turns the response text into a CreateSSOTokenResponse, and
 * values(Any?) reads the token from that object to call onSuccess or onFailure. Request failures
 * arrive at AuthFailureError, which logs a sign-in failure event with the SSO auth type before
 * calling onFailure.
 */
package com.netflix.mediaclient.service.user.e

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.c.`Request$ResourceLocationType` as ResourceLocationType
import com.netflix.mediaclient.service.webclient.model.leafs.game.CreateSSOTokenResponse

class CreateSsoTokenRequest(
    private val callback: Callback
) : com.netflix.mediaclient.service.msl.c.values() {

    /**
     * The mutation text is built once per instance and returned unchanged by dumpEvent.
     */
    private val query: String = ResourceLocationType.valueOf("\nmutation CreateSSOToken {\n  createSSOToken\n}\n")

    interface Callback {
        fun onSuccess(ssoToken: String)
        fun onFailure(status: Status)
    }

    override fun values(response: String): Any? = toResponse(response)

    override fun values(response: Any?) {
        // A null response, a missing data block or a null token all give null here, so each ends
        // in onFailure with NetworkError.isDisabled.
        val ssoToken = (response as CreateSSOTokenResponse?)?.AuthFailureError?.data?.createSSOToken
        if (ssoToken != null) {
            callback.onSuccess(ssoToken)
        } else {
            callback.onFailure(NetworkError.isDisabled)
        }
    }

    override fun AuthFailureError(status: Status?) {
        // A null status falls back to NetworkError.isDisabled, so both the logged event and the
        // callback get a non-null status.
        val errorStatus = status ?: NetworkError.isDisabled
        Logger.logEvent(SignedInFailedWithErrors(
            ErrorDetails(
                errorStatus.valueOf().NetworkError().toString(),
                errorStatus.valueOf().name,
                null,
                null,
                null,
            ),
            AuthType.sso,
        ))
        callback.onFailure(errorStatus)
    }

    override fun getSession(): String {
        return "CreateSSOTokenRequest"
    }

    override fun dumpEvent(): String {
        return query
    }

    companion object {
        /**
         * Any exception from parsing is swallowed and becomes null, which values(Any?) then treats
         * as a missing token.
         */
        private fun toResponse(input: String): CreateSSOTokenResponse? = try {
            CreateSSOTokenResponse(input)
        } catch (e: Throwable) {
            null
        }
    }
}
