package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/** Hands the status of the profile change and the profile now current to the callback. */
internal class SelectProfileOnReady(
    private val onResponse: (Status, UserProfile?) -> Unit,
    private val userManager: GameUserManager
) : GameUserManager.AuthFailureError {
    override fun onProfileChangeComplete(status: Status, profileGuid: String?, oldProfileGuid: String?, oldToken: String?) {
        onResponse(status, userManager.getCurrentProfile())
    }
}
