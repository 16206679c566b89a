/*
 * Holds a player's profile as a data class with public JVM fields: two deprecated nullable ids, a
 * nullable access token, a non-null read-only playerId and a mutable locale. Because it is a data
 * class, equals, hashCode and copy cover all five constructor properties, the access token
 * included. The deprecated methods return the same values as the fields for callers that use
 * method syntax. toString is overridden to give JSON-shaped text of all five values.
 */
package com.netflix.android.api.netflixsdk

data class NetflixProfile(
    @Deprecated(
        message = "If the game is currently using this as a primary key to local or cloud storage, " +
                "please continue using this field. Although the field is marked deprecated, " +
                "Netflix is committed to supporting this field for the lifetime of the game. " +
                "Do not start storing any new data using the playerId as the primary key due to " +
                "this deprecation. For existing games that currently do not consume this field, " +
                "if theuse case arises in the future, please use playerId instead as your primary key. " +
                "Please do not mix-and-match gamerProfileId and playerId in your data tables. " +
                "The gamerProfileId field will be removed from NetflixProfile in a future release, " +
                "however, the SDK will provide an alternate way for existing games to query it.",
        replaceWith = ReplaceWith("playerId")
    )
    @JvmField
    var gamerProfileId: String?,
    @Deprecated(
        message = "Assuming that no data, other than logs, should be associated with the loggingId, " +
                "any references to this field can be safely replaced with playerId. " +
                "This field will be removed from the Netflix SDK in a future release.",
        replaceWith = ReplaceWith("playerId")
    )
    @JvmField
    var loggingId: String?,
    @JvmField
    var netflixAccessToken: String?,
    @JvmField
    val playerId: String,
    @JvmField
    var locale: Locale
) {
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "If the game is currently using this as a primary key to local or cloud storage, " +
                "please continue using this field. Although the field is marked deprecated, " +
                "Netflix is committed to supporting this field for the lifetime of the game. " +
                "Do not start storing any new data using the playerId as the primary key due to " +
                "this deprecation. For existing games that currently do not consume this field, " +
                "if theuse case arises in the future, please use playerId instead as your primary key. " +
                "Please do not mix-and-match gamerProfileId and playerId in your data tables. " +
                "The gamerProfileId field will be removed from NetflixProfile in a future release, " +
                "however, the SDK will provide an alternate way for existing games to query it.",
        replaceWith = ReplaceWith("playerId")
    )
    // @JvmField means no getter is generated, so this explicit method is the only accessor, and it
    // reads the field directly.
    fun gamerProfileId(): String? {
        return gamerProfileId
    }


    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Replace with locale.",
        replaceWith = ReplaceWith("locale")
    )
    // Returns the same object as the locale field, so changes made through either one are seen by
    // the other.
    fun locale(): Locale {
        return locale
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Assuming that no data, other than logs, should be associated with the loggingId, " +
                "any references to this field can be safely replaced with playerId. " +
                "This field will be removed from the Netflix SDK in a future release.",
        replaceWith = ReplaceWith("playerId")
    )
    // Returns the nullable field unchanged; there is no fallback to playerId.
    fun loggingId(): String? {
        return loggingId
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Replace with netflixAccessToken.",
        replaceWith = ReplaceWith("netflixAccessToken")
    )
    // The token is nullable, so callers must handle a missing token.
    fun netflixAccessToken(): String? {
        return netflixAccessToken
    }

    // Each value is put into quotes as given, so a null id prints as "null" inside quotes. The
    // access token is printed too. The first line "{" has no leading spaces, so trimIndent finds a
    // common indent of zero and the inner lines keep their spaces.
    override fun toString() = """{
            "gamerProfileId": "$gamerProfileId",
            "loggingId": "$loggingId",
            "playerId": "$playerId",
            "netflixAccessToken": "$netflixAccessToken",
            "locale": "$locale"
            }""".trimIndent()
}
