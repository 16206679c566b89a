package com.netflix.nfgsdk.internal.graphql.data.d

/**
 * Object type NGPSSOLoginSuccess, the SSO login outcome with the account.
 */
class getSchemaVersion {
    companion object values {
        val type = NGPSSOLoginSuccess.type

        fun JSONException() = type
    }
}
