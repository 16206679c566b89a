/*
 * Maps the ProfileAvatarDimension GraphQL enum onto Kotlin constants, one per listed avatar size
 * plus UNKNOWN__. Each rawValue equals its constant name, so parsing is a plain string match.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.EnumType

enum class SeveredForVppa(val rawValue: String) {
    AVATAR_SIZE_32(rawValue = "AVATAR_SIZE_32"), 
    AVATAR_SIZE_34(rawValue = "AVATAR_SIZE_34"), 
    AVATAR_SIZE_50(rawValue = "AVATAR_SIZE_50"), 
    AVATAR_SIZE_52(rawValue = "AVATAR_SIZE_52"), 
    AVATAR_SIZE_56(rawValue = "AVATAR_SIZE_56"), 
    AVATAR_SIZE_64(rawValue = "AVATAR_SIZE_64"), 
    AVATAR_SIZE_66(rawValue = "AVATAR_SIZE_66"), 
    AVATAR_SIZE_80(rawValue = "AVATAR_SIZE_80"), 
    AVATAR_SIZE_100(rawValue = "AVATAR_SIZE_100"), 
    AVATAR_SIZE_104(rawValue = "AVATAR_SIZE_104"), 
    AVATAR_SIZE_112(rawValue = "AVATAR_SIZE_112"), 
    AVATAR_SIZE_116(rawValue = "AVATAR_SIZE_116"), 
    AVATAR_SIZE_160(rawValue = "AVATAR_SIZE_160"), 
    AVATAR_SIZE_190(rawValue = "AVATAR_SIZE_190"), 
    AVATAR_SIZE_200(rawValue = "AVATAR_SIZE_200"), 
    AVATAR_SIZE_310(rawValue = "AVATAR_SIZE_310"), 
    AVATAR_SIZE_320(rawValue = "AVATAR_SIZE_320"), 
    UNKNOWN__(rawValue = "UNKNOWN__");
    companion object {
        val type = EnumType(name = "ProfileAvatarDimension")
        /**
         * Scans the constants in declaration order and returns the first whose rawValue equals the
         * input exactly. For example, "AVATAR_SIZE_64" gives AVATAR_SIZE_64, while
         * "AVATAR_SIZE_48" or "avatar_size_64" gives UNKNOWN__ instead of throwing as valueOf
         * would.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull {
            it.rawValue == rawValue
        } ?: UNKNOWN__
    }
}
