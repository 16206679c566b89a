/*
 * Models the GraphQL enum NGPSSOLoginFailureCause. fromRawValue needs an exact, case-sensitive
 * match to return a constant, so "TOKEN_INVALID" gives TOKEN_INVALID, while "token_invalid" or
 * "EXPIRED" gives UNKNOWN__.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.EnumType

enum class NGPSSOLoginFailureCause(val rawValue: String) {
    INELIGIBLE("INELIGIBLE"),
    APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),
    TOKEN_INVALID("TOKEN_INVALID"),
    /**
     * Fallback for raw values that match no other constant
     */
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        fun fromRawValue(rawValue: String): NGPSSOLoginFailureCause =
            values().find { it.rawValue == rawValue } ?: UNKNOWN__

        val type = EnumType("NGPSSOLoginFailureCause")
    }
}
