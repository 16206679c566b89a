package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/** Hands the status of the profile change, the profile now current and the status message to the callback. */
internal class SelectProfileAuthFailureCallback(
    private val onResult: (Status, UserProfile?, String?) -> Unit,
    private val userAgent: GameUserManager
) : GameUserManager.AuthFailureError {
    override fun onProfileChangeComplete(status: Status, profileGuid: String?, oldProfileGuid: String?, oldToken: String?) {
        onResult(status, userAgent.getCurrentProfile(), status.JSONException())
    }
}

/** Hands the status of the profiles refresh to the callback. */
internal class RefreshAuthFailureCallback(private val onResult: (Status) -> Unit) : GameUserManager.AuthFailureError {
    override fun onRefreshProfilesComplete(status: Status) {
        onResult(status)
    }
}

/** Hands the status of the logout and its message to the callback. */
internal class LogoutAuthFailureCallback(private val onResult: (Status, String?) -> Unit) : GameUserManager.AuthFailureError {
    override fun onLogoutComplete(status: Status, profileGuid: String?) {
        onResult(status, status.JSONException())
    }
}
