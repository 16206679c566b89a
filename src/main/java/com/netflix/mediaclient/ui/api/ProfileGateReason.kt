package com.netflix.mediaclient.ui.api

/**
 * Why the profile gate is shown; it travels by name in an intent extra.
 */
enum class ProfileGateReason {
    currentProfilePinLocked,
    currentProfileDeletedElsewhere,
    currentProfileIncomplete,
    ssoTokenSignIn
}
