package com.netflix.android.api.player

/**
 * Outcome of a player identity call; the game gets the value.
 */
enum class RequestStatus(val value: Int) {
    OK(0),
    ERROR_UNKNOWN(1),
    ERROR_PLATFORM_NOT_INITIALIZED(2)
}
