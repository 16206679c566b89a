/*
 * Serves leaderboard queries for the Leaderboards interface by running each request as a coroutine
 * on an IO scope and handing the outcome to the caller's callback on the main thread. Every public
 * query follows the same path: report the request through leaderboardCl, run checkStatus, then
 * either deliver the failing status at once or build a request object from the c package and
 * deliver its status and payload. Exceptions are mapped to a LeaderboardStatus, passed to
 * reportError and still delivered, so each call ends in exactly one callback. The shared userAgent
 * arrives later through the init block, and until then queries resolve to
 * ERROR_PLATFORM_NOT_INITIALIZED.
 */
package com.netflix.nfgsdk.internal.leaderboard

import com.netflix.android.api.common.FetchDirection
import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.leaderboard.LeaderboardInfo
import com.netflix.android.api.leaderboard.LeaderboardPage
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.service.valueOf
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.nfgsdk.internal.Request
import com.netflix.nfgsdk.internal.leaderboard.c.NetworkError
import com.netflix.nfgsdk.internal.leaderboard.c.NoConnectionError
import com.netflix.nfgsdk.internal.leaderboard.c.ParseError
import com.netflix.nfgsdk.internal.leaderboard.e.JSONException

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * leaderboardCl receives the start, result and error reports for every query; netflixSdk is used
 * only once, in init, to obtain the UserAgent.
 */
internal class AuthFailureError(
    private val leaderboardCl: JSONException,
    netflixSdk: Request,
) : Leaderboards {

    /**
     * Assigned only when the SDK reports success; every query reads it only after checkStatus has
     * confirmed isInitialized, which avoids the exception a lateinit read would throw.
     */
    lateinit var userAgent: UserAgent
    /**
     * SupervisorJob keeps one failed request from cancelling the others launched here; the scope
     * is read at each launch, so replacing it affects only later requests.
     */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        // Registration is asynchronous: the object below is called back later, so the constructor
        // returns with userAgent still unset.
        netflixSdk.AuthFailureError().NoConnectionError(
            object : valueOf {
                override fun NoConnectionError(userAgent: UserAgent) {
                    // Must be assigned before registerUserListener runs, because that method reads
                    // leaderboard.userAgent.
                    this@AuthFailureError.userAgent = userAgent
                    Log.NetworkError(TAG, "onInitialized")
                    registerUserListener(this@AuthFailureError)
                }

                // Failure only logs, leaving userAgent unset, so every later query resolves to
                // ERROR_PLATFORM_NOT_INITIALIZED.
                override fun ParseError(status: Status) {
                    Log.NoConnectionError(TAG, "onInitializationFailed $status")
                }
            },
        )
    }

    override fun getCurrentPlayerEntry(
        leaderboardName: String,
        entryCallback: Leaderboards.LeaderboardEntryCallback,
    ) {
        val service = LeaderboardService.fetchUser
        // The start report is made synchronously on the caller's thread, before the coroutine is
        // launched.
        leaderboardCl.ParseError(service, leaderboardName)
        scope.launch {
            try {
                val status = checkStatus(leaderboardName)
                // A failed precheck is delivered with a null entry and no request is made.
                if (status != LeaderboardStatus.OK) {
                    fetchEntry(
                        service = service,
                        leaderboardName = leaderboardName,
                        callback = entryCallback,
                        status = status,
                    )
                    return@launch
                }
                // The request's own status is passed through unchanged, so it can be a non-OK
                // status even with the precheck passed.
                val result = NetworkError(leaderboardName, userAgent)
                    .ParseError()
                fetchEntry(
                    service = service,
                    leaderboardName = leaderboardName,
                    callback = entryCallback,
                    status = result.status,
                    entry = result.leaderboardEntry,
                )
            } catch (e: Exception) {
                // Catches every Exception, cancellation included; the mapped status is delivered
                // with a null entry, and reportError decides whether it is reported.
                val status = NoConnectionError
                    .JSONException
                    .AuthFailureError(e)
                reportError(status, "$service $leaderboardName", e)
                fetchEntry(
                    service = service,
                    leaderboardName = leaderboardName,
                    callback = entryCallback,
                    status = status,
                )
            }
        }
    }

    override fun getEntriesAroundCurrentPlayer(
        leaderboardName: String,
        maxEntries: Int,
        callback: Leaderboards.LeaderboardEntriesCallback,
    ) {
        val service = LeaderboardService.fetchAroundUser
        leaderboardCl.ParseError(service, leaderboardName)
        scope.launch {
            // Here checkStatus runs before the try, so the catch below covers only the request and
            // its delivery.
            val status = checkStatus(leaderboardName)
            if (status != LeaderboardStatus.OK) {
                fetchEntries(
                    service = service,
                    leaderboardName = leaderboardName,
                    callback = callback,
                    status = status,
                )
                return@launch
            }
            try {
                // maxEntries is passed to the request as given; no range check is made here.
                val result = ParseError(leaderboardName, maxEntries, userAgent)
                    .AuthFailureError()
                fetchEntries(
                    service = service,
                    leaderboardName = leaderboardName,
                    callback = callback,
                    status = result.status,
                    page = result.page,
                )
            } catch (e: Exception) {
                // Same mapping as in the other queries: the status comes from the exception, and
                // the page delivered is null.
                val status = NoConnectionError
                    .JSONException
                    .AuthFailureError(e)
                reportError(status, "$service $leaderboardName", e)
                fetchEntries(
                    service = service,
                    leaderboardName = leaderboardName,
                    callback = callback,
                    status = status,
                )
            }
        }
    }

    override fun getLeaderboardInfo(
        leaderboardName: String,
        callback: Leaderboards.LeaderboardInfoCallback,
    ) {
        val service = LeaderboardService.fetchInfo
        leaderboardCl.ParseError(service, leaderboardName)
        scope.launch {
            try {
                val status = checkStatus(leaderboardName)
                if (status != LeaderboardStatus.OK) {
                    fetchInfo(
                        service = service,
                        callback = callback,
                        leaderboardName = leaderboardName,
                        status = status,
                    )
                    return@launch
                }
                // Fully qualified because inside this class the simple name AuthFailureError
                // refers to the class itself.
                val result = com.netflix.nfgsdk.internal.leaderboard.c.AuthFailureError(leaderboardName, userAgent)
                    .JSONException()
                fetchInfo(
                    service = service,
                    callback = callback,
                    leaderboardName = leaderboardName,
                    status = result.status,
                    info = result.info,
                )
            } catch (e: Exception) {
                // Any failure, including one thrown by checkStatus in this try, is delivered with
                // a null info.
                val status = NoConnectionError
                    .JSONException
                    .AuthFailureError(e)
                reportError(status, "$service $leaderboardName", e)
                fetchInfo(
                    service = service,
                    callback = callback,
                    leaderboardName = leaderboardName,
                    status = status,
                )
            }
        }
    }

    override fun getMoreEntries(
        leaderboardName: String,
        cursor: String,
        maxEntries: Int,
        direction: FetchDirection,
        callback: Leaderboards.LeaderboardEntriesCallback,
    ) {
        val service = LeaderboardService.fetchMore
        leaderboardCl.ParseError(service, leaderboardName)
        scope.launch {
            try {
                val status = checkStatus(leaderboardName)
                if (status != LeaderboardStatus.OK) {
                    fetchEntries(
                        service = service,
                        leaderboardName = leaderboardName,
                        callback = callback,
                        status = status,
                    )
                    return@launch
                }
                // cursor, maxEntries and direction go to the request unchecked; the returned page
                // is delivered as is.
                val result = com.netflix.nfgsdk.internal.leaderboard.c.JSONException(
                    leaderboardName,
                    cursor,
                    maxEntries,
                    direction,
                    userAgent,
                ).ParseError()
                fetchEntries(
                    service = service,
                    leaderboardName = leaderboardName,
                    callback = callback,
                    status = result.status,
                    page = result.page,
                )
            } catch (e: Exception) {
                // The mapped status replaces whatever the request would have returned, and the
                // page is null.
                val status = NoConnectionError
                    .JSONException
                    .AuthFailureError(e)
                reportError(status, "$service $leaderboardName", e)
                fetchEntries(
                    service = service,
                    leaderboardName = leaderboardName,
                    callback = callback,
                    status = status,
                )
            }
        }
    }

    override fun getTopEntries(
        leaderboardName: String,
        maxEntries: Int,
        callback: Leaderboards.LeaderboardEntriesCallback,
    ) {
        val service = LeaderboardService.fetchTop
        leaderboardCl.ParseError(service, leaderboardName)
        scope.launch {
            try {
                val status = checkStatus(leaderboardName)
                if (status != LeaderboardStatus.OK) {
                    fetchEntries(
                        service = service,
                        leaderboardName = leaderboardName,
                        callback = callback,
                        status = status,
                    )
                    return@launch
                }
                // Fully qualified because the simple name valueOf is imported from the mediaclient
                // service package.
                val result = com.netflix.nfgsdk.internal.leaderboard.c.valueOf(leaderboardName, maxEntries, userAgent)
                    .ParseError()
                fetchEntries(
                    service = service,
                    leaderboardName = leaderboardName,
                    callback = callback,
                    status = result.status,
                    page = result.page,
                )
            } catch (e: Exception) {
                // As in the sibling queries, the exception decides the status and a null page is
                // delivered.
                val status = NoConnectionError
                    .JSONException
                    .AuthFailureError(e)
                reportError(status, "$service $leaderboardName", e)
                fetchEntries(
                    service = service,
                    leaderboardName = leaderboardName,
                    callback = callback,
                    status = status,
                )
            }
        }
    }

    /**
     * Shared tail for getLeaderboardInfo; info defaults to null so failure paths pass only a
     * status.
     */
    private suspend fun fetchInfo(
        service: LeaderboardService,
        callback: Leaderboards.LeaderboardInfoCallback,
        leaderboardName: String,
        status: LeaderboardStatus,
        info: LeaderboardInfo? = null,
    ) {
        // NonCancellable lets the result report and callback still run when the coroutine has been
        // cancelled; otherwise withContext would throw at once in a cancelled coroutine and the
        // caller would never hear back.
        withContext(NonCancellable) {
            // The status is reported by enum name, such as "OK" or "ERROR_VALIDATION", before the
            // callback fires.
            leaderboardCl.AuthFailureError(service, leaderboardName, status.name)
            // Callbacks always run on the main dispatcher, whichever thread did the work.
            withContext(Dispatchers.Main) {
                callback.onResult(Leaderboards.LeaderboardInfoResult(info, status))
            }
        }
    }

    /**
     * Same tail as fetchInfo for single-entry results; entry stays null on every failure path.
     */
    private suspend fun fetchEntry(
        service: LeaderboardService,
        leaderboardName: String,
        callback: Leaderboards.LeaderboardEntryCallback,
        status: LeaderboardStatus,
        entry: LeaderboardEntry? = null,
    ) {
        withContext(NonCancellable) {
            leaderboardCl.AuthFailureError(service, leaderboardName, status.name)
            withContext(Dispatchers.Main) {
                callback.onResult(Leaderboards.LeaderboardEntryResult(entry, status))
            }
        }
    }

    /**
     * Shared by the three page queries; page stays null whenever the status comes from a precheck
     * or an exception.
     */
    private suspend fun fetchEntries(
        service: LeaderboardService,
        leaderboardName: String,
        callback: Leaderboards.LeaderboardEntriesCallback,
        status: LeaderboardStatus,
        page: LeaderboardPage? = null,
    ) {
        withContext(NonCancellable) {
            leaderboardCl.AuthFailureError(service, leaderboardName, status.name)
            withContext(Dispatchers.Main) {
                callback.onResult(Leaderboards.LeaderboardEntriesResult(page, status))
            }
        }
    }

    /**
     * Checks run in order and the first match wins: a name rejected by the validation call gives
     * ERROR_VALIDATION even when the SDK is not yet initialized.
     */
    private fun checkStatus(leaderboardName: String) =
        when {
            // A true result from this call marks the name as invalid; no request is sent.
            removeIfExclusiveContext.AuthFailureError(leaderboardName) -> {
                LeaderboardStatus.ERROR_VALIDATION
            }

            // Must come before the profile check, which reads userAgent and would throw if it were
            // unset.
            !::userAgent.isInitialized -> {
                LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED
            }

            // An initialized agent with no selected profile, for example before profile selection,
            // gives ERROR_USER_PROFILE_NOT_SELECTED.
            userAgent.getCurrentProfileGuid() == null -> {
                LeaderboardStatus.ERROR_USER_PROFILE_NOT_SELECTED
            }
            else -> {
                LeaderboardStatus.OK
            }
        }

    /**
     * Wraps the failure with a "service leaderboardName" message and passes it to leaderboardCl
     * with the status chosen by the caller.
     */
    private fun reportError(
        status: LeaderboardStatus,
        message: String,
        e: Throwable,
    ) {
        // Cancellations caused by the user signing out are not reported
        if (e is CancellationException && e.message == "user signed out") return
        LeaderboardException(message, e).also {
            // The stack trace is printed only when this global flag is true; the report below
            // happens either way.
            if (com.netflix.mediaclient.util.JSONException.AuthFailureError) it.printStackTrace()
            leaderboardCl
                .ParseError(status, it)
        }
    }

    companion object {
        private const val TAG = "nf_leaderboard"

        /**
         * Precondition: leaderboard.userAgent must already be set, which holds because it is
         * called only right after the assignment in init.
         */
        private fun registerUserListener(leaderboard: AuthFailureError) {
            val userListener: UserStatusListener = TimeoutError(leaderboard)
            leaderboard.userAgent.addListener(userListener)
        }
    }
}
