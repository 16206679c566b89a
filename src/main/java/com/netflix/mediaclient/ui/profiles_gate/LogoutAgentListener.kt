/*
 * Runs logout through the GameUserManager agent once the agent is ready, and reports a status and
 * an optional string through onResult. On success the result comes later from
 * LogoutAuthFailureCallback. If the agent fails, the listener logs it and reports
 * reportOnStartSession with a null string.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager

/**
 * Listener that executes logout once the agent is ready.
 */
internal class LogoutAgentListener(
    private val onResult: (Status, String?) -> Unit,
) : AgentReadyListener<GameUserManager> {

    override fun onReady(agent: GameUserManager) {
        agent.AuthFailureError(
            LogoutAuthFailureCallback(onResult)
        )
    }

    override fun onFailed() {
        Log.NoConnectionError(
            "ProfilesGateRepository",
            "logout NetflixPlatformProvider registerAgentReadyListener failed"
        )
        onResult(ParseError.reportOnStartSession, null)
    }
}
