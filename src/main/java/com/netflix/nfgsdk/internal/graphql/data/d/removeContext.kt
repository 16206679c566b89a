package com.netflix.nfgsdk.internal.graphql.data.d

/**
 * Object type LoginSuccess, the password login outcome with the account.
 */
class removeContext {
    companion object NetworkError {
        fun NetworkError() = LoginSuccess.type
    }
}
