package com.netflix.nfgsdk.internal.cloudsave

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

/**
 * On sign-out, stops the cloud save operations under way ("user signed out", which they do not
 * report as a failure) and runs the listener's database work on a fresh scope.
 */
internal class UserStatusRequest(private val cloudSave: CloudSaveImpl) : UserStatusListener {
    override fun onLogin() {}

    override fun onLogout(reason: UserAgent.LogoutReason) {
        cloudSave.scope.cancel(CancellationException("user signed out"))
        cloudSave.scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        cloudSave.scope.launch { userStatusListenerTask(cloudSave) }
    }

    override fun onProfileChange(changed: Boolean) {}
}
