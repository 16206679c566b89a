/*
 * Maps the GraphQL enum ProfileAvatarDimension to Kotlin constants whose raw strings equal their
 * names. UNKNOWN__ takes any value that is not listed.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.EnumType

enum class AvatarSize(private val rawValue: String) {
    AVATAR_SIZE_32("AVATAR_SIZE_32"),

    AVATAR_SIZE_34("AVATAR_SIZE_34"),

    AVATAR_SIZE_50("AVATAR_SIZE_50"),

    AVATAR_SIZE_52("AVATAR_SIZE_52"),

    AVATAR_SIZE_56("AVATAR_SIZE_56"),

    AVATAR_SIZE_64("AVATAR_SIZE_64"),

    AVATAR_SIZE_66("AVATAR_SIZE_66"),

    AVATAR_SIZE_80("AVATAR_SIZE_80"),

    AVATAR_SIZE_100("AVATAR_SIZE_100"),

    AVATAR_SIZE_104("AVATAR_SIZE_104"),

    AVATAR_SIZE_112("AVATAR_SIZE_112"),

    AVATAR_SIZE_116("AVATAR_SIZE_116"),

    AVATAR_SIZE_160("AVATAR_SIZE_160"),

    AVATAR_SIZE_190("AVATAR_SIZE_190"),

    AVATAR_SIZE_200("AVATAR_SIZE_200"),

    AVATAR_SIZE_310("AVATAR_SIZE_310"),

    AVATAR_SIZE_320("AVATAR_SIZE_320"),

    UNKNOWN__("UNKNOWN__");

    fun rawValue(): String = rawValue

    companion object {
        /**
         * The schema name is ProfileAvatarDimension, not AvatarSize, so this name has to stay as
         * it is if the Kotlin class is renamed.
         */
        private val type = EnumType(
                name = "ProfileAvatarDimension"
        )

        // Unmatched raw values map to UNKNOWN__
        fun fromRawValue(rawValue: String): AvatarSize = values().find {
            // Scans every constant for an exact, case-sensitive match: "AVATAR_SIZE_64" gives
            // AVATAR_SIZE_64, but "avatar_size_64" gives UNKNOWN__.
            it.rawValue() == rawValue
        } ?: AvatarSize.UNKNOWN__
    }
}
