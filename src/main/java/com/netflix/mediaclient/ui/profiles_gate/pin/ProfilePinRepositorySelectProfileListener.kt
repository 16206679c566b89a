/*
 * Adapts the agent-ready callback into a PIN-checked profile selection. Once GameUserManager is
 * ready, the profile id, the PIN and a SelectProfileOnReady wrapping the caller's callback go to
 * agent.JSONException. If the agent can't be obtained, the failure is logged instead.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.auth.SelectProfileOnReady

class ProfilePinRepositorySelectProfileListener(
  private val profile: String,
  private val enteredPin: String,
  private val callback: (status: Status, user: UserProfile?) -> Unit
) : AgentReadyListener<GameUserManager> {

  override fun onReady(agent: GameUserManager) {
    agent.JSONException(profile, enteredPin,
      SelectProfileOnReady(callback, agent))
  }

  override fun onFailed() {
    Log.NoConnectionError("ProfilePinRepository",
      "selectProfile NetflixPlatformProvider registerAgentReadyListener failed")
    // The callback still gets a status with no user, so the caller is not left without a result.
    callback.invoke(ParseError.reportOnStartSession, null)
  }
}
