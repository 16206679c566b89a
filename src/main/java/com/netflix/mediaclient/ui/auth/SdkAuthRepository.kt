/*
 * Serves login, profile and login-configuration calls by registering a listener for the
 * GameUserManager agent with NetflixPlatformProvider and then forwarding to it through callback
 * adapters. Every call registers a fresh listener, so nothing reaches the manager until that agent
 * reports ready. For fetchLoginConfig, refreshProfiles and selectProfile, a failed agent load
 * calls back with the reportOnStartSession status and no data. isLoggedIn is fixed to false.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

class SdkAuthRepository : AuthRepository {
    override val isLoggedIn: Boolean get() {
       return false
    } 

    override fun fetchLoginConfig(onResponse: (Status, NgpLoginConfigurationQuery.Data?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(userManager: GameUserManager) {
                    // The adapter wraps onResponse so that the manager's result reaches the caller
                    // through it.
                    userManager.NetworkError(FetchLoginConfigOnReady(onResponse))
                }

                override fun onFailed() {
                    // GameUserManager isn't loaded
                    Log.NoConnectionError(TAG, "fetchLoginConfig NetflixPlatformProvider registerAgentReadyListener failed")
                    // Status reported when the agent never became available; the data argument is
                    // null, so callers must handle that case.
                    val error = ParseError.reportOnStartSession
                    onResponse(error, null)
                }
            }
        )
    }

    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(userManager: GameUserManager) {
                    // The refresh result is delivered through the same onResponse callback via the
                    // adapter.
                    userManager.JSONException(RefreshProfilesOnReady(onResponse))
                }

                override fun onFailed() {
                    // GameUserManager isn't loaded
                    Log.NoConnectionError(TAG, "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed")
                    val error = ParseError.reportOnStartSession
                    onResponse(error)
                }
            }
        )
    }

    override fun login(
        loginParams: LoginParams,
        handleLoginResponse: (Status) -> Unit
    ) {

        // Registration alone starts the login: LoginListener is handed both the params and the
        // callback, so no other step is needed here.
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            LoginListener(handleLoginResponse, loginParams)
        )
    }

    override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) {
        // GetProfilesListListener owns both the ready and the failure handling for this call.
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            GetProfilesListListener(onResponse)
        )
    }

    override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(userManager: GameUserManager) {
                    // profileGuid may be null and is passed on unchanged; the adapter also
                    // receives userManager along with the callback.
                    userManager.JSONException(profileGuid, pin, SelectProfileOnReady(onResponse, userManager))
                }

                override fun onFailed() {
                    // GameUserManager isn't loaded
                    Log.NoConnectionError(TAG, "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
                    val error = ParseError.reportOnStartSession
                    onResponse(error, null)
                }
            }
        )
    }

    companion object {
        const val TAG = "SdkAuthRepository"
    }
}
