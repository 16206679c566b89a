/*
 * Stores submitted stats per profile, sends them from a handler thread, and reports each outcome
 * to caller callbacks on the main coroutine scope and to the statsCl logger. Public calls read the
 * current profile from the user agent and write the stat through a single-thread executor. They
 * then post one processing task per profile guid to the handler, replacing any pending one.
 * Processing reads the profile's stored rows in batches, hands each batch to a submit workflow,
 * and finishes each row by deleting it. A row is reported only when that delete removed something.
 * submitStatNow callers are held in queuedCallbacks, with a timeout on a shared timer, until their
 * stat is finished.
 */
package com.netflix.nfgsdk.internal.stats

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.HandlerThread

import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.StatItem
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NoConnectionError
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.nfgsdk.internal.NetflixSdkImpl
import com.netflix.nfgsdk.internal.stats.db.Stat

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Implementation of [Stats] for use with NFG SDK.
 */
class StatsImpl
/**
 * The primary constructor lets timeoutMs and the statValueProvider factory be replaced. The class
 * is also passed, as the StatsNetworkHandler.AuthFailureError type, to the handler it builds in
 * init.
 */
private constructor(
    private val statsCl: com.netflix.nfgsdk.internal.stats.e.values,
    private val netflixSdk: NetflixSdkImpl,
    private val timeoutMs: Long = 30000, // 30 seconds
    private val statValueProvider: (UserAgent) -> com.netflix.nfgsdk.internal.stats.a.AggregatedStatSource = {
        com.netflix.nfgsdk.internal.stats.a.AggregatedStatSource(it)
    }
) : Stats, com.netflix.nfgsdk.internal.stats.StatsNetworkHandler.AuthFailureError {

    // Fixes the timeout at 30000 ms and keeps the default aggregated-stat source.
    constructor(
        statsCl: com.netflix.nfgsdk.internal.stats.e.values,
        netflixSdk: NetflixSdkImpl
    ) : this(statsCl, netflixSdk, 30000)

    // Bookkeeping for one submitStatNow call: the weakly held callback, the stat it waits on, and
    // the timeout task to cancel once that stat is finished. If the callback object is collected
    // first, the result is only logged.
    internal data class QueuedCallback(
        val callback: WeakReference<Stats.SubmitStatCallback>,
        val stat: Stat,
        val timerTask: TimerTask
    )

    // Null until the SDK's init listener reports an agent. Every submit path maps null to
    // ERROR_PLATFORM_NOT_INITIALIZED through profileStatus.
    private var userAgent: UserAgent? = null
    // Assigned only by the companion NetworkError(e); reading it earlier throws.
    private lateinit var userStatusListener: UserStatusListener;
    // Keyed by Stat.uniqueKey and touched from the caller, handler, executor and timer threads,
    // hence the concurrent map. An entry marks a stat whose caller is still waiting.
    private val queuedCallbacks: ConcurrentHashMap<String, QueuedCallback> = ConcurrentHashMap()
    // One thread, so store writes and deletions run one at a time, in submission order.
    private val executor = Executors.newSingleThreadExecutor()
    // Daemon timer shared by all submitStatNow timeouts, so pending timeouts do not keep the
    // process alive.
    private val callbackTimer = Timer("callbackTimer", true)

    // Called only from the executor and the handler thread, never from the submitting thread.
    private val statsDb = com.netflix.nfgsdk.internal.stats.db.StatsStore(netflixSdk.AuthFailureError().JSONException(), statsCl)
    // Per-profile processing and aggregated-stat delivery run on this handler's looper, in queue
    // order.
    private val handler: Handler
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    init {
        // Get userAgent when it becomes available.
        val userAgentListener = object : NoConnectionError {
            // The agent is saved before NetworkError(this) runs, because that call dereferences
            // userAgent with !! to add the profile listener.
            override fun JSONException(agent: UserAgent) {
                this@StatsImpl.userAgent = agent
                com.netflix.mediaclient.NetworkError.NetworkError(NF_STATS, "onInitialized")
                StatsImpl.NetworkError(this@StatsImpl)
            }

            // Only logged; userAgent stays null, so later calls fail with
            // ERROR_PLATFORM_NOT_INITIALIZED.
            override fun valueOf(status: Status) {
                com.netflix.mediaclient.NetworkError.AuthFailureError(NF_STATS, "onInitializationFailed $status")
            }
        }
        netflixSdk.JSONException().valueOf(userAgentListener);

        // Create a handler thread for stats processing.
        val handlerThread = HandlerThread("nf_StatsNetworkHandler")
        // The thread must be started before its looper is read for the handler.
        handlerThread.start()
        handler = com.netflix.nfgsdk.internal.stats.StatsNetworkHandler(handlerThread.looper, this)

        // When a network becomes available, retry pending stats for the current profile.
        val x = netflixSdk.AuthFailureError().JSONException()
        // Create a network request for an internet-capable Wi-Fi or cellular network.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // Register a NetworkCallback.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Only reposts processing for the current profile, so rows left stored after a network
            // error are sent again here. With no agent or profile, nothing happens.
            override fun onAvailable(network: Network) {
                com.netflix.mediaclient.NetworkError.NetworkError(NF_STATS, "NetworkCallback onAvailable")
                userAgent?.currentProfileGuid?.let {
                    StatsImpl.AuthFailureError(this@StatsImpl, it)
                }
            }
        }
        // getSystemService(Class) is a Context call, so x serves here as a Context.
        val connectivityManager = x.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    // Both NetworkError overloads read or replace the agent directly. Setting it does not register
    // the profile listener.
    fun NetworkError(): UserAgent? = userAgent

    fun NetworkError(agent: UserAgent?) {
        userAgent = agent
    }

    // No callback is taken, so results reach only the statsCl logger.
    override fun submitStat(statItem: StatItem) {
        val userGuid = userAgent?.currentProfileGuid
        // Without a profile, the stat is still built with the literal "null" as its guid, so it
        // can be logged before being rejected.
        val stat = StatResults.toStat(statItem, userGuid ?: "null")

        // The flag tells the logger whether this is an immediate submit; submitStatNow passes
        // true.
        statsCl.NetworkError(stat, false)

        if (userGuid == null) {
            // Reports ERROR_PLATFORM_NOT_INITIALIZED without an agent, otherwise
            // ERROR_USER_PROFILE_NOT_SELECTED. Nothing is stored.
            notifySubmitResult(profileStatus(null), stat, false, null, null)
            return
        }

        val profileGuid = userGuid
        // The guid is captured now, so the stat is filed under the profile that was current at
        // submit time.
        executor.submit { submitDeferred(this, stat, profileGuid) }
    }

    override fun submitStatNow(statItem: StatItem, callback: Stats.SubmitStatCallback) {
        val userGuid = userAgent?.currentProfileGuid
        val stat = StatResults.toStat(statItem, userGuid ?: "null")

        statsCl.NetworkError(stat, true)

        if (userGuid == null) {
            notifySubmitResult(profileStatus(null), stat, true, callback, null)
            return
        }

        val timeoutTask = SubmitStatTimeoutTask(
            this@StatsImpl,
            stat.uniqueKey
        )
        // All calls share one Timer. The timeout fires after timeoutMs, which is 30000 ms,
        // or 30 s, by default.
        callbackTimer.schedule(timeoutTask, timeoutMs)
        // The entry must exist before the executor task runs. Processing looks it up to choose
        // between answering the caller and leaving the row for a later retry.
        queuedCallbacks[stat.uniqueKey] =
            QueuedCallback(
                WeakReference(callback),
                stat,
                timeoutTask
            )

        val profileGuid = userGuid
        executor.submit { submitNowDeferred(this, stat, profileGuid) }
    }

    // Posts a flush of pending stats for the current profile, then computes the value on the
    // handler thread. Both go to the same handler, so the flush comes first.
    override fun getAggregatedStat(statName: String, callback: Stats.AggregatedStatCallback) {
        statsCl.NetworkError(statName)

        val userGuid = userAgent?.currentProfileGuid
        // The status here is platform-not-initialized or profile-not-selected. The result is sent
        // and logged, and no timer is created.
        if (userGuid == null) {
            val status = profileStatus(userGuid)
            StatsImpl.NetworkError(
                this,
                callback,
                StatResults.aggregatedResult(status)
            )
            statsCl.values(statName, status.name)
            return
        }

        val weakCallbackReference = WeakReference(callback)
        // A fresh timer for each call, cancelled by deliverAggregatedStat. Its timeout task shares
        // the same weak callback reference.
        val timer = Timer()
        timer.schedule(
            AggregatedStatTimeoutTask(weakCallbackReference, this@StatsImpl, statName),
            timeoutMs
        )

        // After registering the callback and timeout task, kick off processing.
        try {
            val profileGuid = userAgent?.currentProfileGuid!!
            // Removing by the guid token drops any processing task already queued for this
            // profile, so at most one waits per profile.
            handler.removeCallbacksAndMessages(profileGuid)
            // Uptime 0 places the task ahead of messages with later times, so it runs before the
            // post below.
            handler.postAtTime(
                { processStatsForProfile(profileGuid, this@StatsImpl) },
                profileGuid,
                0
            )
        } catch (e: Exception) {
            // No action needed.
        }

        // Compute the aggregated stat on the handler thread.
        handler.post {
            deliverAggregatedStat(
                this@StatsImpl,
                statName,
                weakCallbackReference,
                timer
            )
        }
    }

    // The exception is passed to the static reporter chain and, together with its status, to
    // statsCl.
    override fun JSONException(errorStatus: StatsStatus, e: Exception) {
        // Log the exception and pass it on to the stats logger.
        com.netflix.mediaclient.service.a.valueOf.NetworkError.JSONException().valueOf(e)
        statsCl.AuthFailureError(errorStatus, e)
    }

    // Finishes one stored stat: it deletes the row, takes any queued entry, cancels that entry's
    // timeout and reports. For submitStat there is no entry, so isQueuedCallback is false and only
    // the logger hears of it.
    private fun finishSubmitStat(
        status: StatsStatus,
        statItem: Stat,
        aggregatedStat: AggregatedStat? = null
    ) {
        // Nothing was deleted, so the stat has already been handled.
        if (statsDb.valueOf(statItem) == 0) {
            return
        }

        // The entry is removed, not just read, so this path cannot complete it a second time.
        val queuedCallback = queuedCallbacks.remove(statItem.uniqueKey)
        queuedCallback?.timerTask?.cancel()
        val isQueuedCallback = queuedCallback != null
        // Null once the weak reference is cleared; the result is then only logged.
        val callback = queuedCallback?.callback?.get()
        notifySubmitResult(
            status,
            statItem,
            isQueuedCallback,
            callback,
            aggregatedStat
        )
    }

    private fun notifySubmitResult(
        status: StatsStatus,
        statItem: Stat,
        isQueuedCallback: Boolean,
        callback: Stats.SubmitStatCallback?,
        aggregatedStat: AggregatedStat?
    ) {
        callback?.let {
            // Run callback on main thread.
            StatResults.submitResult(
                status,
                statItem,
                aggregatedStat
            ).also { statResult ->
                MainScope().launch {
                    com.netflix.mediaclient.NetworkError.NetworkError(NF_STATS, "Callback result for statItem(${statResult.submittedStat.name}, ${statResult.submittedStat.value}) is ${statResult.status.name}")
                    it.onResult(statResult)
                }
            }
        }

        // Logged even when there is no callback.
        statsCl.NetworkError(statItem, status.name, isQueuedCallback)
    }

    // Checks run in order. Example: the agent is present, the current profile is "B", and the stat
    // was filed for "A". The first two checks pass and the third gives
    // ERROR_INTERRUPTED_BY_PROFILE_SWITCH. With a null profileGuid, only the first two checks can
    // fail.
    private fun profileStatus(profileGuid: String?) = when {
        userAgent == null -> {
            StatsStatus.ERROR_PLATFORM_NOT_INITIALIZED
        }
        userAgent?.currentProfileGuid == null -> {
            StatsStatus.ERROR_USER_PROFILE_NOT_SELECTED
        }
        profileGuid != null && userAgent!!.currentProfileGuid != profileGuid -> {
            StatsStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
        }
        else -> {
            StatsStatus.OK
        }
    }

    companion object {

        private const val NF_STATS = "nf_stats"

        @JvmStatic
        fun AuthFailureError(e: StatsImpl): com.netflix.nfgsdk.internal.stats.e.values = e.statsCl

        /**
         * Exposes the queued-callback map, keyed by stat unique key, to code holding only the
         * instance.
         */
        @JvmStatic
        fun JSONException(e: StatsImpl): ConcurrentHashMap<*, *> = e.queuedCallbacks

        /**
         * Runs on the handler thread. Each pass reads the profile's rows, submits them as one
         * batch, finishes every row and reads again. It stops when the rows run out, when another
         * profile becomes current, or when a batch throws.
         */
        private fun processStatsForProfile(profileGuid: String, e: StatsImpl) {
            var stats = e.statsDb.valueOf(profileGuid)
            // Once another profile is selected, this profile's rows stay stored instead of being
            // sent.
            while (e.userAgent?.currentProfileGuid == profileGuid && stats.isNotEmpty()) {
                try {
                    // Results are indexed in parallel with stats: result i belongs to stats[i].
                    com.netflix.nfgsdk.internal.stats.a.SubmitStatWorkflowHolder.workflowFor(e.userAgent!!, stats).AuthFailureError().apply {
                        for (i in indices) {
                            // If the profile switched during the request, that stat's status is
                            // overridden.
                            val profileStatus = e.profileStatus(stats[i].profileGuid)
                            if (profileStatus != StatsStatus.OK) {
                                get(i).status = profileStatus
                            }
                            e.finishSubmitStat(get(i).status, stats[i], get(i).aggregatedStat)
                        }
                    }
                } catch (e1: Exception) {
                    // A StatsException carries its own status; any other exception counts as
                    // ERROR_INTERNAL.
                    val status = if (e1 is StatsException) {
                        e1.status
                    } else {
                        StatsStatus.ERROR_INTERNAL
                    }

                    // A waiting caller always gets the error, and its row is deleted. With
                    // ERROR_UNAVAILABLE, rows within retention go to the store's values call, and
                    // older ones are deleted and reported. ERROR_NETWORK leaves rows untouched for
                    // the next network callback. Any other status deletes and reports.
                    for (stat in stats) {
                        if (e.queuedCallbacks[stat.uniqueKey] != null) {
                            e.finishSubmitStat(status, stat, null)
                        } else if (
                            status == StatsStatus.ERROR_UNAVAILABLE &&
                            StatResults.isWithinRetention(stat)
                        ) {
                            // Platform unavailable: let the store handle this stat.
                            e.statsDb.values(stat)
                        } else if (status != StatsStatus.ERROR_NETWORK) {
                            // Other service error. Notify and delete the stat item.
                            e.finishSubmitStat(status, stat, null)
                        }
                    }

                    // only report errors other than network errors.
                    if (status != StatsStatus.ERROR_NETWORK) {
                        // Network errors are left out of error reporting.
                        e.JSONException(status, e1)
                    }

                    // Leaving the loop keeps a failing service from being retried in a tight loop;
                    // the remaining rows wait for the next trigger.
                    break
                }

                // Re-reading picks up rows written while the batch was in flight.
                stats = e.statsDb.valueOf(profileGuid)
            }
        }

        /**
         * Runs on the executor. The write comes before the post, so the processing task sees the
         * new row.
         */
        private fun submitDeferred(e: StatsImpl, stat: Stat, profileGuid: String) {
            // Store the stat, then schedule processing for the profile.
            e.statsDb.NetworkError(stat)
            e.handler.removeCallbacksAndMessages(profileGuid)
            e.handler.postAtTime(
                { processStatsForProfile(profileGuid, e) },
                profileGuid,
                0
            )
        }

        /**
         * Same steps as submitDeferred; the queued entry already exists when processing reads the
         * row.
         */
        private fun submitNowDeferred(e: StatsImpl, stat: Stat, profileGuid: String) {
            // Store the stat, then schedule processing for the profile.
            e.statsDb.NetworkError(stat)
            e.handler.removeCallbacksAndMessages(profileGuid)
            e.handler.postAtTime(
                { processStatsForProfile(profileGuid, e) },
                profileGuid,
                0
            )
        }

        /**
         * Runs on the handler thread after any flush queued before it.
         */
        private fun deliverAggregatedStat(
            e: StatsImpl,
            statName: String,
            weakCallbackReference: WeakReference<Stats.AggregatedStatCallback>,
            timer: Timer
        ) {
            val result: Stats.AggregatedStatResult = try {
                // A null agent throws here and is caught like any other exception, which gives
                // ERROR_UNKNOWN after the error is reported.
                e.statValueProvider(e.userAgent!!).NetworkError(statName)
            } catch (e1: Exception) {
                val status = StatsStatus.ERROR_UNKNOWN
                e.JSONException(status, e1)
                StatResults.aggregatedResult(status)
            }

            weakCallbackReference.get()?.let { callback ->
                MainScope().launch {
                    callback.onResult(result)
                }
            }

            // Clearing the reference shared with AggregatedStatTimeoutTask leaves that task
            // nothing to call. Cancelling the timer drops the task if it has not run yet.
            weakCallbackReference.clear()
            timer.cancel()
            e.statsCl.values(statName, result.status.name)
        }

        @JvmStatic
        fun AuthFailureError(e: StatsImpl, profileGuid: String) {
            e.handler.removeCallbacksAndMessages(profileGuid)
            e.handler.postAtTime(
                { processStatsForProfile(profileGuid, e) },
                profileGuid,
                0
            )
        }

        @JvmStatic
        fun values(e: StatsImpl) {
            e.userAgent?.allProfiles?.let { profiles ->
                val profileGuids = mutableSetOf<String?>()
                profiles.forEach { profile ->
                    profileGuids.add(profile.profileGuid)
                }
                e.executor.submit { removeUnselectedProfileStats(e, profileGuids) }
            }
        }

        /**
         * Example: rows are stored for profiles A, B and C, and the agent lists A and B. C's rows
         * are read, deleted in one call, and each is logged with ERROR_USER_PROFILE_NOT_SELECTED.
         * No callback is answered.
         */
        private fun removeUnselectedProfileStats(
            e: StatsImpl,
            profileGuids: Set<String?>
        ) {
            val unselectedProfileStats = mutableListOf<Stat>()
            e.statsDb.values().forEach { profileId ->
                if (!profileGuids.contains(profileId)) {
                    val stats = e.statsDb.JSONException(profileId)
                    unselectedProfileStats.addAll(stats)
                }
            }

            if (unselectedProfileStats.isNotEmpty()) {
                e.statsDb.JSONException(unselectedProfileStats)
            }

            for (stat in unselectedProfileStats) {
                e.statsCl.NetworkError(stat, StatsStatus.ERROR_USER_PROFILE_NOT_SELECTED.name, false)
            }
        }

        // Fails every queued callback with the given status and deletes its stat.
        @JvmStatic
        fun JSONException(e: StatsImpl, status: StatsStatus) {
            val stats = mutableListOf<Stat>()
            e.queuedCallbacks.values.forEach { queuedCallback ->
                val stat = queuedCallback.stat
                queuedCallback.timerTask.cancel()
                e.notifySubmitResult(status, stat, true, queuedCallback.callback.get(), null)
                stats.add(stat)
            }
            e.queuedCallbacks.clear()
            e.executor.submit { deleteStats(stats, e) }
        }

        /**
         * The delete results are ignored. If processing later reaches one of these rows, the
         * delete in finishSubmitStat removes nothing, so the stat is not reported twice.
         */
        private fun deleteStats(
            statsToDelete: MutableList<Stat>,
            e: StatsImpl
        ) {
            statsToDelete.forEach {
                e.statsDb.valueOf(it)
            }
        }

        @JvmStatic
        fun NetworkError(
            e: StatsImpl,
            callback: Stats.AggregatedStatCallback,
            result: Stats.AggregatedStatResult
        ) {
            // Only delivers the result; the caller does the logging.
            MainScope().launch {
                callback.onResult(result)
            }
        }

        @JvmStatic
        fun NetworkError(e: StatsImpl) {
            e.userStatusListener = ProfileChangeListener(e);
            e.userAgent!!.addListener(e.userStatusListener);
        }
    }
}
