/*
 * Registers a push device token with a GraphQL mutation and reports the result to a
 * ResponseCallback through the BaseRequest hooks it overrides. The body is built once at
 * construction, and dumpEvent returns its text. values(String) parses the raw response, and
 * values(Any) turns the parsed object into onSuccess or onFailure. Failures that reach
 * AuthFailureError(Status) go straight to onFailure.
 */
package com.netflix.mediaclient.service.msg

import android.content.Context
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.android.app.NetworkError as AppErrors
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.net.NetworkRequestType as Endpoint
import com.netflix.mediaclient.service.msl.c.`Request$ResourceLocationType` as RequestType
import com.netflix.mediaclient.service.msl.c.values as BaseRequest

class RegisterPushConsentRequest(pushDeviceToken: String, private val context: Context, private val responseCallback: ResponseCallback) : BaseRequest() {

    /**
     * The token and the value from AuthFailureError(context) are put into the mutation text as
     * they are. The same value fills both appVersion and uiVersion, so the body is fixed for the
     * life of this request.
     */
    private val requestBody = com.netflix.mediaclient.util.AuthFailureError.AuthFailureError(context).let { appVersion ->
        RequestType.valueOf("""
mutation {
  registerPushConsent(register: {
        pushDeviceInfo: {
                deviceToken: "$pushDeviceToken"
                osType: ANDROID
                appVersion: "$appVersion"
                uiVersion: "$appVersion"
            }
        }) {
    infos {
      success
    }
  }
}
""")
    }

    interface ResponseCallback {
        fun onSuccess()
        fun onFailure(status: Status)
    }

    override fun values(response: String): RegisterPushConsentResponse {
        return parseRegisterResponse(response)
    }
    
    override fun values(response: Any) {
        // The cast throws for any argument that is not a RegisterPushConsentResponse.
        val pushResponse = response as RegisterPushConsentResponse
        val infos = pushResponse.values?.data?.registerPushConsent?.JSONException
        // A null anywhere in the chain, an empty infos list or a false first entry all end in
        // onFailure with AppErrors.setImp. Only infos[0] is checked.
        if (infos == null) {
            responseCallback.onFailure(AppErrors.setImp)
        } else if (infos.size > 0 && infos[0].success) {
            responseCallback.onSuccess()
        } else {
            responseCallback.onFailure(AppErrors.setImp)
        }
    }

    override fun getSession(): String {
       return "NgpRegisterPushDeviceToken"
    }

    override fun ServerError(): Endpoint {
        return Endpoint.REGISTER_PUSH
    }

    override fun dumpEvent(): String {
        return requestBody.toString()
    }

    override fun AuthFailureError(res: Status) {
        responseCallback.onFailure(res)
    }
   
    companion object {
        private fun parseRegisterResponse(response: String): RegisterPushConsentResponse {
            return try {
                RegisterPushConsentResponse.parse(response)
            } catch (thr: Throwable) {
                // Any throwable from parsing, errors included, is rethrown as a VolleyError, so
                // callers handle a single failure type.
                throw VolleyError(thr)
            }
        }
    }
}
