/*
 * Turns callback-based agent lookups from NetflixPlatformProvider into the repository's
 * player-handle and profile operations. Each operation registers an AgentReadyListener for one
 * agent type. On failure it reports a fallback result; on readiness it runs the real work. The two
 * suspend methods use suspendCoroutine to pause the caller until a listener callback resumes it,
 * and they run their network request on a separate IO-dispatched scope. getProfilesList instead
 * reports through a callback and records the current profile in currentProfile, the only mutable
 * field.
 */
package com.netflix.mediaclient.ui.identity

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.playeridentity.NoConnectionError
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IdentityRepositoryImpl : IdentityRepository {
    companion object {
        const val TAG = "IdentityRepositoryImpl"
    }

    /**
     * Assigned only in getProfilesList's onReady, and read back there only when the profile list
     * is null.
     */
    private var currentProfile: UserProfile? = null

    // A new handler is created on every access
    private val exceptionHandler: CoroutineExceptionHandler
        get() = CoroutineExceptionHandler { _, throwable ->
            Log.NoConnectionError(TAG, "Coroutine failed: $throwable")
        }

    /**
     * The caller gets either the request's own result or a fallback Result of
     * NoConnectionError.Unknown and null. The fallback is used when the agent lookup fails or when
     * the launched request throws.
     */
    override suspend fun checkHandleAvailability(handle: String): CheckHandleAvailabilityRequest.Result {
        return suspendCoroutine { cont ->
            NetflixPlatformProvider.registerAgentReadyListener(
                UserAgent::class.java,
                object : AgentReadyListener<UserAgent> {
                    override fun onFailed() {
                        Log.NoConnectionError(TAG, "checkHandleAvailability registerAgentReadyListener failed")
                        cont.resume(
                            CheckHandleAvailabilityRequest.Result(
                                NoConnectionError.Unknown,
                                null
                            )
                        )
                    }

                    override fun onReady(agent: UserAgent) {
                        val request = CheckHandleAvailabilityRequest(agent, handle)
                        // This launch runs in a new standalone scope on Dispatchers.IO, not a
                        // child of the caller's coroutine. The inline handler first logs through
                        // exceptionHandler, then resumes with the fallback. Without that resume, a
                        // thrown request would leave suspendCoroutine waiting forever.
                        CoroutineScope(Dispatchers.IO).launch(
                            CoroutineExceptionHandler { context, throwable ->
                                exceptionHandler.handleException(context, throwable)
                                cont.resume(
                                    CheckHandleAvailabilityRequest.Result(
                                        NoConnectionError.Unknown,
                                        null
                                    )
                                )
                            }
                        ) {
                            // The response is logged before cont.resume, so the log line always
                            // comes before the caller continues.
                            request.checkAvailability().also { result ->
                                Log.NetworkError(
                                    TAG,
                                    "CheckHandleAvailabilityRequest $handle Response $result"
                                )
                                cont.resume(result)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Unlike the other two operations, this one does not suspend: the status, the list and the
     * current profile arrive through onResponse. On lookup failure it sends
     * ParseError.reportOnStartSession, an empty list and null.
     */
    override fun getProfilesList(onResponse: (status: Status, list: List<UserProfile>, userProfile: UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onFailed() {
                    Log.NoConnectionError(TAG, "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse(
                        ParseError.reportOnStartSession,
                        emptyList(),
                        null
                    )
                }

                override fun onReady(agent: GameUserManager) {
                    val profiles = agent.getAllProfiles()
                    // getAllProfiles may return null. The safe call then yields null, which sends
                    // the else branch with an empty list. For example, null profiles produce
                    // (ParseError.ParseError, [], currentProfile).
                    val profilesList = profiles?.toList()
                    // The profile is stored before either onResponse call. The else branch passes
                    // this stored value, while the non-null branch fetches getCurrentProfile a
                    // second time.
                    currentProfile = agent.getCurrentProfile()
                    if (profilesList != null) {
                        onResponse(
                            ParseError.ParseError,
                            profilesList,
                            agent.getCurrentProfile()
                        )
                    } else {
                        onResponse(
                            ParseError.ParseError,
                            emptyList(),
                            currentProfile
                        )
                    }
                }
            }
        )
    }


    /**
     * Follows the same suspend-and-resume pattern as checkHandleAvailability. Its fallback Result
     * holds NoConnectionError.Unknown and two nulls.
     */
    override suspend fun setHandle(handle: String): SetHandleRequest.Result {
        return suspendCoroutine { cont ->
            NetflixPlatformProvider.registerAgentReadyListener(
                UserAgent::class.java,
                object : AgentReadyListener<UserAgent> {
                    override fun onFailed() {
                        Log.NoConnectionError(TAG, "checkHandleAvailability registerAgentReadyListener failed")
                        cont.resume(
                            SetHandleRequest.Result(
                                NoConnectionError.Unknown,
                                null,
                                null
                            )
                        )
                    }

                    override fun onReady(agent: UserAgent) {
                        val request = SetHandleRequest(agent, handle)
                        CoroutineScope(Dispatchers.IO).launch(
                            CoroutineExceptionHandler { context, throwable ->
                                exceptionHandler.handleException(context, throwable)
                                cont.resume(
                                    SetHandleRequest.Result(
                                        NoConnectionError.Unknown,
                                        null,
                                        null
                                    )
                                )
                            }
                        ) {
                            request.execute().also { result ->
                                Log.NetworkError(
                                    TAG,
                                    "CheckHandleAvailabilityRequest $handle Response $result"
                                )
                                // Asks the agent to refresh its profiles after execute returns and
                                // before the caller resumes. If execute throws, this step is
                                // skipped and the handler resumes with the fallback instead.
                                agent.refreshProfiles(null)
                                cont.resume(result)
                            }
                        }
                    }
                }
            )
        }
    }
}
