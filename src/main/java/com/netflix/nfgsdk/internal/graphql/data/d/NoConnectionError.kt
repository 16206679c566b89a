package com.netflix.nfgsdk.internal.graphql.data.d

/**
 * Interface ErrorOutcome, which the error types of the outcomes implement.
 */
class NoConnectionError {
    companion object AuthFailureError {
        val type = ErrorOutcome.type

        fun NetworkError() = type
    }
}
