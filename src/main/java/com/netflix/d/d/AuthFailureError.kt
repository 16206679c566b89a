package com.netflix.d.d

import com.netflix.d.JSONException

/**
 * Logs messages and failure results with the implementer's tag and logger.
 */
interface AuthFailureError {
    fun ParseError(): ParseError
    fun AuthFailureError(): String

    fun ParseError(s: String) {
        ParseError().JSONException(AuthFailureError(), s)
    }

    // Logs the failure value of a failed result and returns the result unchanged.
    fun <A, X : Any> NetworkError(
        receiver: JSONException<A, X>,
        msg: (X) -> String = Any::toString)
            : JSONException<A, X> {
        when (receiver) {
            is JSONException.Success -> Unit
            is JSONException.Failure -> ParseError().ParseError(AuthFailureError(), { msg(receiver.error) })
        }
        return receiver
    }
}
