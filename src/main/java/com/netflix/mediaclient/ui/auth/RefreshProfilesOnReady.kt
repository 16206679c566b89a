package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager

/** Hands the status of the profiles refresh to the callback. */
internal class RefreshProfilesOnReady(private val onResponse: (Status) -> Unit) : GameUserManager.AuthFailureError {
    override fun onRefreshProfilesComplete(status: Status) {
        onResponse(status)
    }
}
