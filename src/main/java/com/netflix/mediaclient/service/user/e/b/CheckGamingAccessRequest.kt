/*
 * Builds a GraphQL mutation that checks a play token and a gamer access token, then turns the
 * reply into a GamingAccessResponse for a callback. The constructor escapes each input and stores
 * the finished query, which dumpEvent returns. values(s) parses the raw reply, and values(o)
 * passes the parsed object to responseCallback. On failure, AuthFailureError logs an identity
 * ErrorOccurred event and then passes the Status to the same callback.
 */
package com.netflix.mediaclient.service.user.e.b

import com.google.gson.JsonSyntaxException
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.c.`Request$ResourceLocationType` as ResourceLocationType
import com.netflix.mediaclient.service.msl.c.values
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse
import com.netflix.nfgsdk.internal.PlatformClientContext

class CheckGamingAccessRequest(private val responseCallback: com.netflix.nfgsdk.internal.f.values, ngpToken: String, gamerAccessToken: String?, locale: String?, private val gameAppContext: PlatformClientContext) : values() {
    private val mutationQuery: String

    init {
        var gamerAccessToken = gamerAccessToken

        // A null gamer access token becomes an empty string, so the query carries
        // gamerAccessToken: "" rather than omitting the argument.
        if (gamerAccessToken == null) {
            gamerAccessToken = ""
        }

        val safeNgpToken = escapeGraphQlString(ngpToken)
        val safeGamerAccessToken = escapeGraphQlString(gamerAccessToken)
        val safeLocale = escapeGraphQlString(locale)

        mutationQuery =
                ResourceLocationType.valueOf("""
mutation NgpCheckAccess {
  ngpCheckAccess(ngpPlayToken: "$safeNgpToken", gamerAccessToken: "$safeGamerAccessToken") {
    ... on NGPAccess {
      renewedGamerAccessToken: renewedAccessToken {
        token
      }
      limits {
        ... on NGPLimits {
          ngpToken
        }
        ... on NGPLimitsExceededError {
          reason,
          localizedString {
            value(locale:"$safeLocale")
          }
        }
      }
    }
    ... on NGPAccessDeniedError {
      action,
      localizedString {
           value(locale:"$safeLocale")
      }
    }
  }
}
""")
    }

    /**
     * Parsing is delegated to parseResponse, so a JSON syntax failure reaches the caller as a
     * VolleyError.
     */
    public override fun values(s: String): Any {
        return parseResponse(s)
    }

    /**
     * The cast expects the object that values(s) returned; any other type throws
     * ClassCastException.
     */
    public override fun values(o: Any) {
        responseCallback.valueOf(o as GamingAccessResponse)
    }

    /**
     * The event is logged before the callback runs, so it is recorded even if the callback throws.
     */
    public override fun AuthFailureError(statusCode: Status) {
        Logger.logEvent(ErrorOccurred(ErrorType.identity,
                ErrorDetails(statusCode.valueOf().NetworkError().toString(), statusCode.valueOf().name, null, null, null)))
        responseCallback.valueOf(statusCode)
    }

    public override fun ServerError(): Any {
        return com.netflix.mediaclient.net.NetworkRequestType.SESSION
    }

    public override fun getSession(): String = "CheckGamingAccessRequest"

    public override fun dumpEvent(): String {
        return mutationQuery
    }

    /**
     * Only JsonSyntaxException is wrapped in VolleyError; any other exception from the
     * GamingAccessResponse constructor passes through unchanged.
     */
    @Throws(VolleyError::class)
    private fun parseResponse(n3Response: String): GamingAccessResponse {
        try {
            return GamingAccessResponse(n3Response, gameAppContext)
        } catch (e: JsonSyntaxException) {
            throw VolleyError(e)
        }

    }

    // Escapes characters that would end or break a GraphQL string literal.
    private fun escapeGraphQlString(value: String?): String? {
        // Backslashes must be doubled before quotes are escaped. For a"b this gives a\"b. If the
        // quote were escaped first, the backslash step would turn that into a\\"b, where the quote
        // ends the literal. A null input stays null through the safe calls.
        return value?.replace("\\", "\\\\")?.replace("\"", "\\\"")?.replace("\n", "\\n")?.replace("\r", "\\r")
    }
}
