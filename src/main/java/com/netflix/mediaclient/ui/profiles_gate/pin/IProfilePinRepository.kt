package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Selects a PIN-locked profile with the PIN the player entered; the answer comes through the callback.
 */
interface IProfilePinRepository {
    fun selectProfile(profile: String, enteredPin: String, callback: (Status, UserProfile?) -> Unit)
}
