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

/** Hands the status of the profile change and the profile now current to the callback. */
internal class ProfilePinRepositorySelectProfileReadyCallback(
    private val callback: (Status, UserProfile?) -> Unit,
    private val userManager: GameUserManager
) : GameUserManager.AuthFailureError {
    override fun onProfileChangeComplete(status: Status, profileGuid: String?, oldProfileGuid: String?, oldToken: String?) {
        callback(status, userManager.`Request$ResourceLocationType`())
    }
}
