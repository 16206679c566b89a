/*
 * Contract for receiving tagged messages whose text is built only on demand.
 */
package com.netflix.d.d

interface ParseError {
    fun AuthFailureError(tag: String, msg: () -> String)
    fun JSONException(tag: String, msg: String) {
        // Wraps the ready string in a lambda so it goes through the lazy overload.
        AuthFailureError(tag, { msg })
    }
    fun ParseError(tag: String, msg: () -> String)
}
