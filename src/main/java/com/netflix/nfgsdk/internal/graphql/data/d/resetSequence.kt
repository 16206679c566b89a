package com.netflix.nfgsdk.internal.graphql.data.d

import com.netflix.nfgsdk.internal.graphql.data.b.Exclusive

/**
 * Object type NGPSSOLoginFailure, the SSO login outcome with a cause.
 */
class resetSequence {
    companion object JSONException {
        val type = Exclusive.type

        fun NetworkError() = type
    }
}
