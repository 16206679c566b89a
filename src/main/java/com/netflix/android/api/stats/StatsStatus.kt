package com.netflix.android.api.stats

/**
 * Outcome of a stats call; the game gets the value.
 */
enum class StatsStatus(val value: Int) {
    OK(0),
    ERROR_UNKNOWN(1),
    ERROR_UNKNOWN_STAT(2),
    ERROR_ARCHIVED_STAT(3),
    ERROR_STAT_VALUE_NOT_FOUND(4),
    ERROR_PLATFORM_NOT_INITIALIZED(5),
    ERROR_USER_PROFILE_NOT_SELECTED(6),
    ERROR_INTERRUPTED_BY_PROFILE_SWITCH(7),
    ERROR_INTERNAL(8),
    ERROR_UNAVAILABLE(9),
    ERROR_NETWORK(10)
}
