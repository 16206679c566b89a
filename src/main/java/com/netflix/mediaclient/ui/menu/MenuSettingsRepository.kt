/*
 * Adapts platform agents to the MenuRepository interface used by the menu UI. Most operations
 * register a one-off AgentReadyListener for an agent type with NetflixPlatformProvider, delegate
 * to that agent once it is ready, and otherwise report a failure status or empty value to the
 * caller's callback. createAutoLoginToken instead turns that callback flow into a suspend call,
 * running the request on the IO dispatcher and resuming with an error value rather than throwing.
 * The only shared state is the cached current profile, written by getProfilesList and reset by
 * clear.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.auth.RefreshProfilesOnReady
import com.netflix.mediaclient.ui.auth.SelectProfileOnReady
import com.netflix.mediaclient.ui.profiles_gate.LogoutAuthFailureCallback
import com.netflix.mediaclient.util.AuthFailureError
import com.netflix.nfgsdk.internal.g.NetworkError
import com.netflix.nfgsdk.internal.g.b.CreateAutoLoginTokenRequest
import com.netflix.nfgsdk.internal.graphql.data.b.GameAppVersion
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MenuSettingsRepository : MenuRepository {

    /**
     * Holds the profile last read from GameUserManager in getProfilesList; it is null until that
     * call succeeds and again after clear().
     */
    private var currentProfile : UserProfile? = null

    override fun clear() {
        currentProfile = null
    }

    /**
     * Suspends the caller until one listener path resumes the continuation, so every outcome,
     * including agent failure and exceptions, arrives as a returned value.
     */
    override suspend fun createAutoLoginToken(): CreateAutoLoginTokenRequest.NoConnectionError = suspendCoroutine { continuation ->
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onFailed() {
                    Log.NoConnectionError(
                        logTag,
                        "createAutoLoginToken registerAgentReadyListener failed"
                    )
                    continuation.resume(CreateAutoLoginTokenRequest.NoConnectionError(NetworkError.Unknown, null))
                }

                override fun onReady(agent: UserAgent) {
                    val autoLoginRepository = CreateAutoLoginTokenRequest(agent, GameAppVersion.ACCOUNT_LITE_SESSION_TRANSFER)
                    // A fresh IO scope keeps the request off the listener's thread; the exception
                    // handler resumes with the same error value, since otherwise the suspended
                    // caller would never resume.
                    CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, t ->
                        Log.reportOnStartSession(logTag, "createAutoLoginToken, ${t.message}")
                        continuation.resume(CreateAutoLoginTokenRequest.NoConnectionError(NetworkError.Unknown, null))
                    }) {
                        // The request's result is passed back unchanged, whether it reports
                        // success or an error.
                        val response = autoLoginRepository.ParseError()
                        Log.NetworkError(TAG, "createAutoLoginToken  Response $response")
                        continuation.resume(response)
                    }
                }
            })
    }

    /**
     * The callback receives a status and an optional string; on agent failure the string is null.
     */
    override fun logout(onResponse: (Status, String?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onFailed() {
                    Log.NoConnectionError(TAG, "logout NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse(com.netflix.mediaclient.android.app.ParseError.reportOnStartSession, null)
                }

                override fun onReady(agent: GameUserManager) {
                    // LogoutAuthFailureCallback wraps onResponse, so the agent's result reaches
                    // the caller through it.
                    agent.AuthFailureError(LogoutAuthFailureCallback(onResponse))
                }
        })
    }

    /**
     * Only a status is reported; the refreshed profiles are not returned here.
     */
    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onFailed() {
                    Log.NoConnectionError(
                        TAG,
                        "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed"
                    )
                    onResponse(com.netflix.mediaclient.android.app.ParseError.reportOnStartSession)
                }

                override fun onReady(agent: GameUserManager) {
                    agent.JSONException(RefreshProfilesOnReady(onResponse))
                }
        })
    }

    /**
     * profileGuid may be null and is forwarded as is; SelectProfileOnReady is also handed the
     * agent along with the callback.
     */
    override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onFailed() {
                    Log.NoConnectionError(
                        TAG,
                        "selectProfile NetflixPlatformProvider registerAgentReadyListener failed"
                    )
                    onResponse(com.netflix.mediaclient.android.app.ParseError.reportOnStartSession, null)
                }

                override fun onReady(agent: GameUserManager) {
                    agent.JSONException(profileGuid, pin, SelectProfileOnReady(onResponse, agent))
                }
        })
    }

    override fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onFailed() {
                    Log.NoConnectionError(
                        TAG,
                        "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed"
                    )
                    onResponse(com.netflix.mediaclient.android.app.ParseError.reportOnStartSession, emptyList(), null)
                }

                override fun onReady(agent: GameUserManager) {
                    // values() holds the profiles, Request$ResourceLocationType() the current profile
                    agent.getAllProfiles()?.toList().let {
                        currentProfile = agent.getCurrentProfile()
                        if (it != null) {
                            // Reads the current profile from the agent again rather than using the
                            // value just cached.
                            onResponse(com.netflix.mediaclient.android.app.ParseError.ParseError, it, agent.getCurrentProfile())
                        } else {
                            onResponse(com.netflix.mediaclient.android.app.ParseError.ParseError, emptyList(), currentProfile)
                        }
                    }
                }
        })
    }

    /**
     * The callback always runs once the agent reports back; on failure it gets an empty string
     * instead of an error.
     */
    override fun getEsn(onResponse: (String) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(DeviceAuthAgent::class.java,
        object : AgentReadyListener<DeviceAuthAgent> {
            override fun onFailed() {
                Log.NoConnectionError(
                    TAG,
                    "getEsn NetflixPlatformProvider registerAgentReadyListener failed"
                )
                onResponse("")
            }

            override fun onReady(agent: DeviceAuthAgent) {
                // The value is read synchronously inside onReady and handed straight to the
                // callback.
                val esn = agent.ParseError().NoConnectionError()
                onResponse(esn)
            }
        })
    }

    /**
     * Synchronous, unlike the listener-based methods; the result comes from the utility call with
     * the given context.
     */
    override fun getGameAppVersion(context: Context): String {
        return AuthFailureError.AuthFailureError(context)
    }

    /**
     * Returns a string fixed in the code, not queried at runtime.
     */
    override fun getNgpUserVersion(): String {
        return "0.10.1+11.f0c8bf8b"
    }

    companion object: com.netflix.mediaclient.ParseError("MenuSettingsRepository") {
        /**
         * TAG is the log tag for most messages in this class.
         */
        const val TAG = "MenuSettingsRepository"
    }
}
