/*
 * Holds a simple network response (status code, body, headers, cache flag) and a set of static
 * helpers for the networking layer. The helpers check that a channel and URL are known, choose the
 * edge stack from a saved preference, keep one lazily built shared instance, map a Volley error to
 * a NetflixStatus, read a stream into text and turn JSON into plain maps and lists. Others hide
 * the soft keyboard from a fragment and turn an error into a Volley-style error with its response,
 * cache entry, URL and encoded body. The helpers keep no state between calls, except for the
 * shared instance.
 */
package com.netflix.msl.client.j

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.netflix.android.volley.ServerError
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.service.deviceauth.ParseError
import com.netflix.mediaclient.service.user.reinitForVppa
import com.netflix.mediaclient.service.webclient.volley.ParseException
import com.netflix.mediaclient.service.webclient.volley.ParsingException
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.util.JSONException
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.msl.MslCryptoException
import com.netflix.msl.MslEntityAuthException
import com.netflix.msl.d.VolleyError
import com.netflix.msl.j.NetworkError
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class AuthFailureError(
        @JvmField var statusCode: Int = 0, //java max int 2147483647
        @JvmField var body: ByteArray? = null,
        @JvmField var headers: Map<String, String>? = null,
        @JvmField var fromCache: Boolean = false) {

        /**
         * A response built this way counts as a 200 that did not come from the cache.
         */
        constructor(body: ByteArray?, headers: Map<String, String>?) : this(200, body, headers, false)

        companion object {
            // Built once by reinitForVppaInstance and kept for the life of the process.
            private var vppaInstance: reinitForVppa? = null

            @JvmStatic
            fun checkChannel(state: com.netflix.msl.client.NetworkError.NetworkError_2?) {
                // Both checks run before the final call, so a missing channel or URL fails with an
                // IllegalStateException rather than a null dereference.
                if (state == null) throw IllegalStateException("MSL channel and URL not known! This should NOT happen!")
                if (state.NetworkError == null) throw IllegalStateException("MSL URL not known! This should NOT happen!")
                state.NetworkError!!.ParseError()
            }

            @JvmStatic
            fun selectEdgeStack(context: Context): ParseError {
                // PROD stays unless the flag is on and a saved value of at least 0 exists; the -1
                // default stands for nothing saved. Example: a saved 2 gives
                // ParseError.ParseError(2), while -1 keeps PROD.
                var edgeStack = ParseError.PROD
                if (JSONException.AuthFailureError) {
                    val savedPrefValue = removeExclusiveContext.NetworkError(context, "api_stack_preference", -1)
                    if (savedPrefValue >= 0) {
                        edgeStack = ParseError.ParseError(savedPrefValue)
                    }
                }
                Log.AuthFailureError("endPointUtils", "edgeStack : %s", edgeStack)
                return edgeStack
            }

            @JvmStatic
            @Synchronized
            fun reinitForVppaInstance(context: Context?): reinitForVppa {
                // Synchronized, so two threads cannot both build it; only the first caller's
                // context is used, and later contexts are ignored.
                if (vppaInstance == null) {
                    vppaInstance = reinitForVppa(
                        context
                    )
                }
                return vppaInstance as reinitForVppa
            }

            @JvmStatic
            fun toNetflixStatus(volleyError: com.netflix.android.volley.VolleyError, statusCode: StatusCode): NetflixStatus {
                var statusCode: StatusCode = statusCode
                val message = volleyError.message
                // The type checks run in order and the first match wins; an error of none of these
                // types falls back to its cause.
                val statusCodeFromVolleyType =
                    (if (volleyError is ParsingException)
                        ParsingException.NoConnectionError(
                            message
                        )
                    else if (volleyError is ParseException)
                        StatusCode.RESPONSE_PARSE_ERROR
                    else if (volleyError is ServerError)
                        StatusCode.SERVER_ERROR
                    else if (volleyError is com.netflix.android.volley.NoConnectionError)
                        StatusCode.NO_CONNECTIVITY
                    else if (volleyError is StatusCodeError)
                        (volleyError as StatusCodeError).AuthFailureError()
                    else
                        statusFromCause(volleyError))
                // A null mapping keeps the status code the caller passed in as the default.
                if (statusCodeFromVolleyType != null) {
                    statusCode = statusCodeFromVolleyType
                }
                Log.NetworkError("nf_volleyutils", "getStatus statusCode: $statusCode")
                val netflixStatus =
                    NetflixStatus(statusCode)
                volleyError.cause
                return netflixStatus
            }

            @JvmStatic
            fun statusFromCause(volleyError: com.netflix.android.volley.VolleyError): StatusCode? { // attempt to map other known types of exception
                run {
                    // Only the direct cause is checked, not deeper ones, and other exception types
                    // give null.
                    val cause = volleyError.cause
                    if (cause != null) {
                        if (cause is UnknownHostException) {
                            return StatusCode.NET_UNKNOWN_HOST_EXCEPTION
                        } else if (cause is ConnectException) {
                            return StatusCode.NET_CONNECTION_EXCEPTION
                        } else if (cause is SocketTimeoutException) {
                            return StatusCode.NET_SOCKET_TIMEOUT_EXCEPTION
                        }
                    }
                    return null
                }
            }

            @JvmStatic
            fun readStream(inputStream: InputStream?): String {
                // The reader decodes with the default charset, and each line it returns has its
                // terminator removed.
                val reader = BufferedReader(
                    InputStreamReader(inputStream)
                )
                val sb = StringBuilder()
                var line: String? = null
                try {
                    while (reader.readLine().also { line = it } != null) {
                        // A "\n" follows each line, including the last, so "a\r\nb" reads back as
                        // "a\nb\n".
                        sb.append(line).append("\n")
                    }
                } catch (e: IOException) {
                    // A read error ends reading; the text read so far is returned.
                } finally {
                    // Closing the stream in finally means it is closed whether or not reading
                    // failed.
                    if (inputStream != null) {
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                            // Ignored.
                        }
                    }
                }
                return sb.toString()
            }

            // Gives null when the error has no payload or when encoding it throws, so building a
            // Volley error never fails here.
            private fun encodedBody(error: com.netflix.msl.client.e.NoConnectionError): ByteArray? {
                val serverPayload = error.valueOf()
                if (serverPayload != null) {
                    try {
                        return com.netflix.msl.f.AuthFailureError.AuthFailureError(serverPayload)
                    } catch (ignore: Exception) {
                        // Best effort.
                    }
                }
                return null
            }

            private fun unwrapJson(value: Any?): Any? = when {
                // The value identical to JSONObject.NULL becomes null. Nested objects and
                // arrays convert recursively, so the result holds only maps, lists and plain
                // values.
                value === org.json.JSONObject.NULL -> null
                value is org.json.JSONObject -> jsonObjectToMap(value)
                value is org.json.JSONArray -> jsonArrayToList(value)
                else -> value
            }

            @JvmStatic
            fun jsonObjectToMap(jsonObject: org.json.JSONObject): Map<String, Any?> {
                // A HashMap does not keep key order. Example: {"a":null,"b":[1,{"c":2}]} becomes
                // a=null and b=[1, {c=2}].
                val result = HashMap<String, Any?>()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    result[key] = unwrapJson(jsonObject.opt(key))
                }
                return result
            }

            private fun jsonArrayToList(jsonArray: org.json.JSONArray): List<Any?> {
                val result = ArrayList<Any?>()
                // opt reads by index without throwing, and each element is unwrapped in the same
                // way.
                for (i in 0 until jsonArray.length()) {
                    result.add(unwrapJson(jsonArray.opt(i)))
                }
                return result
            }

            /** The app's locale, which the screens and the user agent read. */
            @JvmStatic
            fun JSONException(context: Context): com.netflix.mediaclient.util.l10n.NoConnectionError =
                com.netflix.mediaclient.util.l10n.NoConnectionError(context)

            @JvmStatic
            fun logThrowable(throwable: Throwable?, message: String, vararg args: Any?) = Unit

            // The block runs only if all three values are non-null, and its own null result is
            // passed through.
            @JvmStatic
            fun <T1 : Any, T2 : Any, T3 : Any, R : Any> ifAllNotNull(
                p1: T1?,
                p2: T2?,
                p3: T3?,
                block: (T1, T2, T3) -> R?
            ): R? =
                if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null

            @JvmStatic
            fun Fragment.hideKeyboard(): Boolean {
                // Gives false when the fragment has no context or the input method service is
                // missing.
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
                // A fresh view has no window, so its token is null when no view in the activity
                // has focus.
                val currentFocusedView = activity?.currentFocus ?: View(context)
                return imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
            }

            // The response, cache entry, URL and body are each taken from the error; only
            // encodedBody catches its own failures, so the declared exceptions come from the other
            // steps.
            @JvmStatic
            @Throws(MslEntityAuthException::class, MslCryptoException::class)
            fun toVolleyError(error: com.netflix.msl.client.e.NoConnectionError): com.netflix.msl.d.ParseError {
                val response = error.Request()
                val networkResponse = NetworkError(response.ParseError(), response.JSONException())
                val cacheEntry = com.netflix.msl.client.c.AuthFailureError(response.NetworkError())
                val networkUrl = com.netflix.msl.f.AuthFailureError.JSONException(error.ServerError())
                val body = encodedBody(error)
                return VolleyError(error.NoConnectionError(), networkUrl, networkResponse, cacheEntry, body)
            }
        }


}
