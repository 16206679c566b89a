package com.netflix.nfgsdk.internal.playeridentity

/**
 * Outcome of a handle availability check or a handle change, as the identity screen tells them apart.
 */
enum class NoConnectionError {
    Ok,
    Unknown,
    NetworkError,
    ServerInternalError,
    ServerUnavailableError,
    UnavailableError,
    ModerationError,
    ValidationError
}
