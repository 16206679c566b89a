/*
 * Once the GameUserManager agent is ready, both constructor strings go to its NetworkError in the
 * same order, along with a SelectProfileOnReady that holds the callback and the agent itself. On
 * onFailed, it logs under "SdkAuthRepository" and calls back with dumpSession and a null profile.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

internal class SelectProfileListener(
    private val firstValue: String,
    private val secondValue: String,
    private val callback: (Status, UserProfile?) -> Unit,
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        agent.NetworkError(firstValue, secondValue, SelectProfileOnReady(callback, agent))
    }

    override fun onFailed() {
        NetworkError.AuthFailureError("SdkAuthRepository", "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
        callback(com.netflix.mediaclient.android.app.NetworkError.dumpSession, null)
    }
}
