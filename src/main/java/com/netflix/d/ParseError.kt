package com.netflix.d

internal class ParseError : com.netflix.d.d.ParseError {
    // No-op: messages are not written anywhere.
    override fun AuthFailureError(tag: String, msg: () -> String) {
    }

    // No-op: messages are not written anywhere.
    override fun ParseError(tag: String, msg: () -> String) {
    }
}
