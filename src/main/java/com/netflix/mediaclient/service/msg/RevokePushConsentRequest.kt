/*
 * Revokes push consent for a device token with a GraphQL mutation and reports the result to a
 * ResponseCallback, using the same BaseRequest hooks as the register request. The body carries
 * only the token and the OS type. A response counts as success only when its first info entry has
 * success set. Failures passed to AuthFailureError(Status) are logged as an ErrorOccurred event of
 * type notification before onFailure is called.
 */
package com.netflix.mediaclient.service.msg

import android.content.Context
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.NetworkError as AppErrors
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.net.NetworkRequestType as Endpoint
import com.netflix.mediaclient.service.msl.c.`Request$ResourceLocationType` as RequestType
import com.netflix.mediaclient.service.msl.c.values as BaseRequest

class RevokePushConsentRequest(pushDeviceToken: String, context: Context, private val responseCallback: ResponseCallback) : BaseRequest() {

    /**
     * The token is put into the mutation text as it is, and the body stays fixed for this request.
     * context is only a constructor parameter here and is not kept.
     */
    private val requestBody = RequestType.valueOf("""
mutation {
  revokePushConsent(revoke: {
            token: "$pushDeviceToken"
            osType: ANDROID
        }) {
    infos {
      success
    }
  }
}
""")

    interface ResponseCallback {
        fun onSuccess()
        fun onFailure(status: Status)
    }

    override fun values(response: String): RevokePushConsentResponse {
        return parseRevokeResponse(response)
    }

    /**
     * A null anywhere in the chain, an empty list or a false first entry all report
     * AppErrors.getPlatform. Entries after the first are not looked at.
     */
    override fun values(response: Any) {
        val revokeResponse = response as RevokePushConsentResponse
        val infos = revokeResponse.values?.data?.revokePushConsent?.JSONException
        if (infos == null) {
            responseCallback.onFailure(AppErrors.getPlatform)
        } else if (infos.size > 0 && infos[0].success) {
            responseCallback.onSuccess()
        } else {
            responseCallback.onFailure(AppErrors.getPlatform)
        }
    }

    override fun getSession(): String {
        return "NgpRevokePushConsent"
    }

    override fun ServerError(): Endpoint {
        return Endpoint.REVOKE_PUSH
    }

    override fun dumpEvent(): String {
        return requestBody.toString()
    }

    override fun AuthFailureError(res: Status) {
        // The event details hold the text of res.valueOf().NetworkError() and res.valueOf().name,
        // and the other three fields are null.
        Logger.logEvent( ErrorOccurred(ErrorType.notification, ErrorDetails(res.valueOf().NetworkError().toString(), res.valueOf().name, null, null, null)))
        responseCallback.onFailure(res)
    }

    companion object {
        private fun parseRevokeResponse(response: String): RevokePushConsentResponse {
            return try {
                // This parse goes through the constructor, not a parse method, and anything it
                // throws becomes a VolleyError.
                RevokePushConsentResponse(response)
            } catch (thr: Throwable) {
                throw VolleyError(thr)
            }
        }
    }
}
