/*
 * Once the GameUserManager agent is ready, the callback is wrapped in a FetchLoginConfigOnReady
 * and passed to the agent's JSONException. On onFailed, the failure is logged under the
 * "SdkAuthRepository" tag and the callback gets the dumpSession status with a null response.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse

internal class FetchLoginConfigListener(
    private val callback: (Status, NgpLoginConfigurationResponse?) -> Unit,
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        agent.JSONException(FetchLoginConfigOnReady(callback))
    }

    override fun onFailed() {
        NetworkError.AuthFailureError("SdkAuthRepository", "fetchLoginConfig NetflixPlatformProvider registerAgentReadyListener failed")
        callback(com.netflix.mediaclient.android.app.NetworkError.dumpSession, null)
    }
}
