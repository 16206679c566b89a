package com.netflix.nfgsdk.internal.graphql.data.d

/**
 * Object type LoginFailure, the password login outcome with a cause.
 */
class start {
    companion object JSONException {
        fun valueOf() = LoginFailureType.getType()
    }
}
