package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.LeaderboardEventCompleted
import com.netflix.cl.model.event.discrete.game.LeaderboardEventStarted
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.mediaclient.NetworkError

/**
 * Client Logging helpers
 */
internal class LeaderboardAnalytics {

    /**
     * The companion object implements the logger type, so callers log through the class name and
     * never create an instance.
     */
    companion object values : com.netflix.nfgsdk.internal.leaderboard.a.values {

        /**
         * Log the start of a leaderboard lookup
         */
        override fun valueOf(requestType: LeaderboardService, leaderboardName: String) {
            LeaderboardEventStarted(leaderboardName, requestType).also { Logger.logEvent(it) }
        }

        /**
         * Log the end of a leaderboard lookup
         */
        override fun JSONException(
            requestType: LeaderboardService,
            leaderboardName: String,
            responseCode: String
        ) {
            LeaderboardEventCompleted(
                leaderboardName,
                requestType,
                responseCode
            )
                .also { Logger.logEvent(it) }
        }

        /**
         * Log leaderboard errors
         */
        override fun AuthFailureError(
            status: LeaderboardStatus,
            throwable: Throwable
        ) {
            // The status name and its numeric value both go into the error details, and the
            // throwable is passed through NetworkError.values; the other two detail fields stay
            // null.
            ErrorOccurred(
                ErrorType.leaderboardApi,
                ErrorDetails(
                    status.name,
                    status.value.toString(),
                    null,
                    NetworkError.values(throwable),
                    null
                )
            )
                .also { Logger.logEvent(it) }
        }
    }
}
