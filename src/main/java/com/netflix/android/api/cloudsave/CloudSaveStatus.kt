package com.netflix.android.api.cloudsave

/**
 * Outcome of a cloud save call; the game gets the value.
 */
enum class CloudSaveStatus(val value: Int) {
    OK(0),
    SLOT_CONFLICT(1),
    ERROR_UNKNOWN(2),
    ERROR_NETWORK(3),
    ERROR_INTERNAL(4),
    ERROR_IO(5),
    ERROR_PLATFORM_NOT_INITIALIZED(6),
    ERROR_USER_PROFILE_NOT_SELECTED(7),
    ERROR_INTERRUPTED_BY_PROFILE_SWITCH(8),
    ERROR_VALIDATION(9),
    ERROR_UNKNOWN_SLOT_ID(10),
    ERROR_SLOT_LIMIT_EXCEEDED(11),
    ERROR_SIZE_LIMIT_EXCEEDED(12)
}
