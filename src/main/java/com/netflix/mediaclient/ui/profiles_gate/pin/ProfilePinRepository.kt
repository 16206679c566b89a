/*
 * Profile selection is asynchronous: selectProfile returns at once after registering a
 * ProfilePinRepositorySelectProfileListener for GameUserManager with the profile, PIN and
 * callback, so the caller learns the outcome only through that callback.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Waits for the platform's user manager, then selects the profile with the PIN.
 */
class ProfilePinRepository : IProfilePinRepository {
    override fun selectProfile(profile: String, enteredPin: String, callback: (Status, UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            ProfilePinRepositorySelectProfileListener(profile, enteredPin, callback)
        )
    }
}
