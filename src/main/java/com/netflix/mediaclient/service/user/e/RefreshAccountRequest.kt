/*
 * Runs the account query with a 320 avatar size and converts the reply into account data for the
 * callback. Parsing either returns the converted account or throws a VolleyError. Delivery passes
 * the account along with a fixed status. The failure override logs an ErrorOccurred event of type
 * identity and passes a null account with the failure status. The same operation object is used
 * for the request body, the query text and parsing.
 */
package com.netflix.mediaclient.service.user.e

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.e.NoConnectionError as send
import com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery
import com.netflix.nfgsdk.internal.graphql.data.d.AvatarSize
import okio.Buffer

/** Fetches the user's account data. */
class RefreshAccountRequest(private val responseCallback: RefreshAccountRequest.values) :
    com.netflix.mediaclient.service.msl.c.NetworkError<send?>() {
    private val operation = RefreshAccountQuery(AvatarSize.AVATAR_SIZE_320).apply {
        document()
    }

    interface values {
        /**
         * A single method serves both outcomes: a non-null account with the fixed status from
         * values(result), or null with the failure status.
         */
        fun values(account: send?, status: Status)
    }

    @Throws(VolleyError::class)
    override fun values(jsonString: String): send {
        return parseAccountData(jsonString)
    }

    override fun values(result: send?) {
        responseCallback.values(result, com.netflix.mediaclient.android.app.NetworkError.valueOf)
    }

    override fun ServerError(): Any = com.netflix.mediaclient.net.NetworkRequestType.REFRESH_ACCOUNT

    private fun parseAccountData(jsonString: String): send {
        try {
            val jsonReader = Buffer().writeUtf8(jsonString).jsonReader()
            val response = operation.parseJsonResponse(jsonReader, CustomScalarAdapters.Empty)
            val profileSelectionData = response.data
            if (profileSelectionData != null) {
                val account = profileSelectionData.JSONException()
                if (account != null) {
                    // Conversion by AccountHelper happens inside the try, so an exception from it
                    // is also reported as a VolleyError.
                    return com.netflix.mediaclient.service.webclient.model.leafs.game.AccountHelper.toAccountData(account.JSONException())
                }
            }
            // Missing data and a missing account both reach this throw. The catch below rewraps
            // it, so callers get a VolleyError whose cause is this one.
            throw VolleyError("Empty response")
        } catch (e: Throwable) {
            throw VolleyError(e)
        }
    }

    override fun AuthFailureError(statusCode: Status) {
        Logger.logEvent(
            ErrorOccurred(
                ErrorType.identity,
                ErrorDetails(statusCode.valueOf().NetworkError().toString(), statusCode.valueOf().name, null, null, null)
            )
        )

        responseCallback.values(null, statusCode)
    }

    override fun logEvent(): String {
        val buffer = Buffer()
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        return buffer.readUtf8()
    }

    override fun dumpEvent(): String = operation.document()

    override fun getSession(): String = "FetchAccountDataMSLRequest"

    companion object AuthFailureError
}
