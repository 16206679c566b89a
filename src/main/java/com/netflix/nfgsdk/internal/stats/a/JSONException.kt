/*
 * Reports stats activity to the CL Logger through the ParseError companion, which implements
 * AuthFailureError. Each method builds one event from its arguments and passes it to
 * Logger.logEvent, keeping no state, so calls can come in any order. Submit events, fetch events,
 * failures and database summaries each map to their own CL event type.
 */
package com.netflix.nfgsdk.internal.stats.a

import com.netflix.android.api.stats.StatsStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.StatEventCompleted
import com.netflix.cl.model.event.discrete.game.StatEventStarted
import com.netflix.cl.model.event.discrete.game.mobile.SummarizeStatDB
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService
import com.netflix.cl.model.game.mobile.StatDbRecord
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.stats.db.Stat
import com.netflix.nfgsdk.internal.stats.JSONException as StatsJSONException

/**
 * Util to log to the CL logging library.
 */
class JSONException {
    companion object ParseError : AuthFailureError {
        override fun AuthFailureError(status: StatsStatus, throwable: Throwable) {
            // The status name and its numeric value as text go into ErrorDetails with the
            // throwable passed through Log.NetworkError, and the other two fields are null.
            val errorDetails = ErrorDetails(status.name, status.value.toString(), null, Log.NetworkError(throwable), null)
            Logger.logEvent(ErrorOccurred(ErrorType.statsApi, errorDetails))
        }

        override fun AuthFailureError(stat: Stat, syncNow: Boolean) {
            // syncNow true selects submitStatNow and false selects submitStat; the completion
            // method below uses the same mapping, so its start and completion events name the same
            // service.
            val statsService = if (syncNow) StatsService.submitStatNow else StatsService.submitStat
            val statEventStarted = StatEventStarted(StatsJSONException.NetworkError.ParseError(stat), statsService)
            Logger.logEvent(statEventStarted)
        }

        override fun AuthFailureError(stat: Stat, status: String, syncNow: Boolean) {
            val statsService = if (syncNow) StatsService.submitStatNow else StatsService.submitStat
            // The stat's value is converted with toLong and logged with the caller's status
            // string.
            val statEventCompleted = StatEventCompleted(StatsJSONException.NetworkError.ParseError(stat), statsService, stat.valueOf().toLong(), status)
            Logger.logEvent(statEventCompleted)
        }

        override fun AuthFailureError(stats: List<Stat>) {
            // Only the first 50 stats are summarized in one event.
            val maxStats = 50
            // take already clamps to the list size, so 120 stats give 50 records, 10 give 10, and
            // an empty list still logs a SummarizeStatDB with an empty array.
            val dbRecords = stats.take(minOf(stats.size, maxStats)).map {
                StatDbRecord(it.values().toString(),
                        StatItem(it.ParseError(), it.JSONException(), it.NetworkError().toString()),
                        it.NoConnectionError(),
                        it.valueOf().toLong())
            }.toTypedArray()
            val evt = SummarizeStatDB(dbRecords)
            Logger.logEvent(evt)
        }

        override fun JSONException(statName: String) {
            val statItem = StatItem(statName, null, "")
            val statEventStarted = StatEventStarted(statItem, StatsService.fetchAggregatedStat)
            Logger.logEvent(statEventStarted)
        }

        override fun NetworkError(statName: String, status: String) {
            val statItem = StatItem(statName, null, "")
            // Only a name and status are known for a fetch, so the completion event logs a value
            // of 0 and an item with a null field and an empty string.
            val statEventCompleted = StatEventCompleted(statItem, StatsService.fetchAggregatedStat, 0, status)
            Logger.logEvent(statEventCompleted)
        }

    }
}
