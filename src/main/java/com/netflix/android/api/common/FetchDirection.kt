package com.netflix.android.api.common

/**
 * Which way a leaderboard page is fetched from a cursor; the game passes the value.
 */
enum class FetchDirection(val value: Int) {
    BEFORE(0),
    AFTER(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): FetchDirection =
            values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("unknown FetchDirection $value")
    }
}
