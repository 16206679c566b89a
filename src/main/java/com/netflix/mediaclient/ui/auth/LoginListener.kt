/*
 * Waits for the GameUserManager agent to be ready, then logs in with loginParams. Both the ready
 * path and the failure path answer through handleLoginResponse.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.LoginParams

/**
 * Logs in once the user manager is ready; if it fails to load, the response is
 * ParseError.reportOnStartSession.
 */
internal class LoginListener(
    private val handleLoginResponse: (Status) -> Unit,
    private val loginParams: LoginParams
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        // Only onLoginComplete is overridden, so the caller learns the status alone.
        agent.NoConnectionError(loginParams, object : GameUserManager.AuthFailureError {
            // The user name and login session are dropped here.
            override fun onLoginComplete(status: Status, userName: String?, loginSession: String?) {
                handleLoginResponse(status)
            }
        })
    }

    override fun onFailed() {
        Log.NoConnectionError(SdkAuthRepository.TAG, "login NetflixPlatformProvider registerAgentReadyListener failed")
        // No login is attempted, yet the callback still runs, so the caller hears back on both
        // paths.
        handleLoginResponse(ParseError.reportOnStartSession)
    }
}
