/*
 * Maps the AppVersionState GraphQL enum onto Kotlin constants, with UNKNOWN__ catching values this
 * client does not list.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.EnumType

enum class ServerError(val rawValue: String) {
    APP_UPDATED(rawValue = "APP_UPDATED"), 
    NEW_INSTALL(rawValue = "NEW_INSTALL"), 
    NORMAL(rawValue = "NORMAL"), 
    UNKNOWN__(rawValue = "UNKNOWN__");
    companion object {
        val type = EnumType(name = "AppVersionState")
        /**
         * The match is exact and case sensitive, so "normal" or an unlisted value returns
         * UNKNOWN__.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull {
            it.rawValue == rawValue
        } ?: UNKNOWN__
    }
}
