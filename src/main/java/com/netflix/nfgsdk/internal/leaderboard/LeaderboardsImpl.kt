/*
 * Implements the Leaderboards API by running each query on a background coroutine scope and
 * handing its result to the caller's callback on the main thread. Each public getter first records
 * the request through leaderboardCl, then checks readiness with validateStatus, builds one request
 * object from the c package with the stored userAgent, and passes its status and payload to
 * deliverInfo, deliverEntries or deliverEntry. Thrown exceptions are mapped to a
 * LeaderboardStatus, reported through reportError and delivered with a null payload. The userAgent
 * is shared state set only by the SDK initialization callback, so requests with a valid name made
 * before it arrives end with ERROR_PLATFORM_NOT_INITIALIZED.
 */
package com.netflix.nfgsdk.internal.leaderboard

import com.netflix.android.api.common.FetchDirection
import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.leaderboard.LeaderboardInfo
import com.netflix.android.api.leaderboard.LeaderboardPage
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.android.api.leaderboard.Leaderboards.LeaderboardEntriesCallback
import com.netflix.android.api.leaderboard.Leaderboards.LeaderboardEntriesResult
import com.netflix.android.api.leaderboard.Leaderboards.LeaderboardEntryResult
import com.netflix.android.api.leaderboard.Leaderboards.LeaderboardInfoCallback
import com.netflix.android.api.leaderboard.Leaderboards.LeaderboardInfoResult
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NoConnectionError
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.mediaclient.NetworkError as NetflixLog
import com.netflix.nfgsdk.internal.NetflixSdkImpl as NetflixSdk
import com.netflix.nfgsdk.internal.leaderboard.a.values as LeaderboardCl
import com.netflix.nfgsdk.internal.leaderboard.c.LeaderboardPlayerCenteredEntriesFetcher as EntriesAroundPlayerRequest
import com.netflix.nfgsdk.internal.leaderboard.c.LeaderboardEntryFetcher as CurrentPlayerEntryRequest
import com.netflix.nfgsdk.internal.leaderboard.c.LeaderboardInfoFetcher as LeaderboardInfoRequest
import com.netflix.nfgsdk.internal.leaderboard.c.LeaderboardPageFetcher as MoreEntriesRequest
import com.netflix.nfgsdk.internal.leaderboard.c.LeaderboardResultMapper as LeaderboardErrorStatus
import com.netflix.nfgsdk.internal.leaderboard.c.LeaderboardTopEntriesFetcher as TopEntriesRequest

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * leaderboardCl is called once when a request starts and again, with the status name, when its
 * result is delivered; netflixSdk is only used to wait for initialization.
 */
class LeaderboardsImpl internal constructor(private val leaderboardCl: LeaderboardCl, private val netflixSdk: NetflixSdk) :
    Leaderboards {
    /**
     * Every request runs on the IO dispatcher, and the SupervisorJob keeps one failing request
     * from cancelling the others in this scope; being a public var, the scope can be replaced from
     * outside.
     */
    var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Assigned only in the initialization callback, and validateStatus tests isInitialized before
     * any request reads it, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userAgent: UserAgent

    // Wait for the SDK to initialize, then keep the user agent and start listening for user status changes
    init {
        val initListener: NoConnectionError = object: NoConnectionError {
            // The agent is stored before addUserStatusListener runs, because that method reads
            // userAgent and would throw if the two steps were swapped.
            override fun JSONException(agent: UserAgent) {
                    this@LeaderboardsImpl.userAgent = agent
                    NetflixLog.NetworkError(TAG, "onInitialized")
                    addUserStatusListener()

            }

            // On failure userAgent stays unset, so later requests with a valid name are answered
            // with ERROR_PLATFORM_NOT_INITIALIZED rather than waiting.
            override fun valueOf(status: Status) {
                NetflixLog.AuthFailureError(TAG, "onInitializationFailed " + status)
            }
        }
        // Requests made before this listener's callback fires fail validation immediately instead
        // of queueing.
        netflixSdk.JSONException().valueOf(initListener)
    }

    override fun getLeaderboardInfo(
            leaderboardName: String, callback: LeaderboardInfoCallback
    ) {
        val service = LeaderboardService.fetchInfo
        // Runs on the caller's thread before the coroutine starts; the matching call carrying the
        // final status is made in deliverInfo.
        leaderboardCl.valueOf(service, leaderboardName)
         scope.launch {
            try {
                // A failed check is delivered with a null info and no request object is created.
                val status = validateStatus(leaderboardName)
                if (status != LeaderboardStatus.OK) {
                    deliverInfo(service, callback, leaderboardName, status, null)
                    return@launch
                }
                val result = LeaderboardInfoRequest(leaderboardName, userAgent).fetch()
                deliverInfo(service, callback, leaderboardName, result.status, result.info)
            } catch (e: Exception) {
                // java.util.concurrent.CancellationException is an Exception, so a cancelled
                // request also lands here and is still answered through deliverInfo.
                val status = LeaderboardErrorStatus.toLeaderboardStatus(e)
                reportError(status, "$service $leaderboardName", e)
                deliverInfo(service, callback, leaderboardName, status, null)
            }
        }
    }

    private suspend fun deliverInfo(
        service: LeaderboardService, callback: LeaderboardInfoCallback, name: String, status: LeaderboardStatus,
        info: LeaderboardInfo?
    ) {
        // NonCancellable lets the result reach the callback even when the launching coroutine was
        // cancelled; without it the switch to Main would throw at once and the caller would never
        // hear back.
        withContext(NonCancellable) {
            leaderboardCl.JSONException(service, name, status.name)
            // Callbacks always run on the main thread, whatever thread the request finished on.
            withContext(Dispatchers.Main) {
                val result = LeaderboardInfoResult()
                result.status = status
                result.info = info
                callback.onResult(result)
            }
        }
    }

    override fun getTopEntries(
       leaderboardName: String, maxEntries: Int, entriesCallback: LeaderboardEntriesCallback
    ) {
        val service = LeaderboardService.fetchTop
        leaderboardCl.valueOf(service, leaderboardName)
        scope.launch {
            try {
                val status = validateStatus(leaderboardName)
                if (status != LeaderboardStatus.OK) {
                    deliverEntries(service, leaderboardName, entriesCallback, status, null)
                    return@launch
                }
                // maxEntries is passed through unchanged; the request object decides how many
                // entries the page holds.
                val result = TopEntriesRequest(leaderboardName, maxEntries, userAgent).values()
                deliverEntries(service, leaderboardName, entriesCallback, result.status, result.page)
            } catch (e: Exception) {
                val status = LeaderboardErrorStatus.toLeaderboardStatus(e)
                reportError(status, "$service $leaderboardName", e)
                deliverEntries(service, leaderboardName, entriesCallback, status, null)
            }
        }

    }

    /**
     * Shared by the top, more and around-player getters; page is null on every validation or error
     * path.
     */
    private suspend fun deliverEntries(
        service: LeaderboardService, leaderboardName: String, callback: LeaderboardEntriesCallback,
        status: LeaderboardStatus, page: LeaderboardPage?
    ) {
        withContext(NonCancellable) {
            leaderboardCl.JSONException(service, leaderboardName, status.name)
            withContext(Dispatchers.Main) {
                val result = LeaderboardEntriesResult()
                result.status = status
                result.page = page
                callback.onResult(result)
            }
        }
    }

    override fun getMoreEntries(
        leaderboardName: String, cursor: String, maxEntries: Int, direction: FetchDirection,
        entriesCallback: LeaderboardEntriesCallback
    ) {
        val service = LeaderboardService.fetchMore
        leaderboardCl.valueOf(service, leaderboardName)
        scope.launch {
            try {
                val status = validateStatus(leaderboardName)
                if (status != LeaderboardStatus.OK) {
                    deliverEntries(service, leaderboardName, entriesCallback, status, null)
                    return@launch
                }
                // The cursor and direction continue paging from a page returned by an earlier
                // call, forwards or backwards.
                val result = MoreEntriesRequest(leaderboardName, cursor, maxEntries, direction, userAgent)
                    .fetch()
                deliverEntries(service, leaderboardName, entriesCallback, result.status, result.page)
            } catch (e: Exception) {
                val status = LeaderboardErrorStatus.toLeaderboardStatus(e)
                reportError(status, "$service $leaderboardName", e)
                deliverEntries(service, leaderboardName, entriesCallback, status, null)
            }
        }
    }

    override fun getCurrentPlayerEntry(
        leaderboardName: String, entryCallback: Leaderboards.LeaderboardEntryCallback
    ) {
        val service = LeaderboardService.fetchUser
        leaderboardCl.valueOf(service, leaderboardName)
        scope.launch {
            try {
                val status = validateStatus(leaderboardName)
                if (status != LeaderboardStatus.OK) {
                    deliverEntry(service, leaderboardName, entryCallback, status, null)
                    return@launch
                }
                // The entry for the current profile comes back as leaderboardEntry, which
                // deliverEntry forwards as is.
                val result = CurrentPlayerEntryRequest(leaderboardName, userAgent).fetch()
                deliverEntry(
                        service, leaderboardName, entryCallback, result.status, result.leaderboardEntry
                )
            } catch (e: Exception) {
                val status = LeaderboardErrorStatus.toLeaderboardStatus(e)
                reportError(status, "$service $leaderboardName", e)
                deliverEntry(service, leaderboardName, entryCallback, status, null)
            }
        }
    }

    private suspend fun deliverEntry(
        service: LeaderboardService, leaderboardName: String, callback: Leaderboards.LeaderboardEntryCallback,
        status: LeaderboardStatus, entry: LeaderboardEntry?
    ) {
        withContext(NonCancellable) {
            leaderboardCl.JSONException(service, leaderboardName, status.name)
            withContext(Dispatchers.Main) {
                val result = LeaderboardEntryResult()
                result.status = status
                result.leaderboardEntry = entry
                callback.onResult(result)
            }
        }
    }

    override fun getEntriesAroundCurrentPlayer(
        leaderboardName: String, maxEntries: Int, callback: LeaderboardEntriesCallback
    ) {
        val service = LeaderboardService.fetchAroundUser
        leaderboardCl.valueOf(service, leaderboardName)
        scope.launch {
            // Unlike the other getters, validation sits outside the try here, so only the request
            // and its delivery are covered by the error path.
            val status = validateStatus(leaderboardName)
            if (status != LeaderboardStatus.OK) {
                deliverEntries(service, leaderboardName, callback, status, null)
                return@launch
            }
            try {
                val result =
                    EntriesAroundPlayerRequest(leaderboardName, maxEntries, userAgent)
                        .NetworkError()
                deliverEntries(service, leaderboardName, callback, result.status, result.page)
            } catch (e: Exception) {
                val status =
                    LeaderboardErrorStatus.toLeaderboardStatus(e)
                reportError(status, "$service $leaderboardName", e)
                deliverEntries(service, leaderboardName, callback, status, null)
            }
        }
    }

    // Checks the name, SDK initialization and profile selection before a request is made
    private fun validateStatus(leaderboardName: String): LeaderboardStatus {
        // The checks run in this order so that currentProfileGuid is read only after userAgent is
        // known to be set; for example, before initialization a valid name returns
        // ERROR_PLATFORM_NOT_INITIALIZED without touching userAgent.
        if(removeExclusiveContext.valueOf(leaderboardName))
            return LeaderboardStatus.ERROR_VALIDATION
        if (!this::userAgent.isInitialized)
            return LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED
        if(userAgent.currentProfileGuid ==null)
            return LeaderboardStatus.ERROR_USER_PROFILE_NOT_SELECTED
        return LeaderboardStatus.OK
    }

    // Cancellations caused by the user signing out are not reported
    private fun reportError(status:LeaderboardStatus, request: String, rootCause: Throwable) {
        // A report is skipped only when both parts hold: a CancellationException with message
        // "user signed out" is dropped, while one with any other message, or any other exception
        // type, is wrapped with the request text such as the service and name joined by a space.
        if (rootCause !is CancellationException || rootCause.message != "user signed out") {
            val leaderboardException = LeaderboardException(request, rootCause)
            leaderboardCl.AuthFailureError(status, leaderboardException)

        }
    }

    private fun addUserStatusListener() {
        // The listener is given this instance and is added only after userAgent has been assigned
        // in the initialization callback.
        val listener = LeaderboardsLogoutListener(this)
        userAgent.addListener(listener)
    }

    companion object {
        /**
         * Tag passed to both log calls in the initialization listener.
         */
        private const val TAG = "nf_leaderboard"
    }

}
