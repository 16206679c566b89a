/*
 * Reports the leaderboard request lifecycle to Logger as three kinds of event: a start event, a
 * completion event with a response code, and an error event built from a status and a throwable.
 * The companion object implements JSONException, so callers can reach these functions through
 * NetworkError or through that interface. No state is kept between calls.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.LeaderboardEventCompleted
import com.netflix.cl.model.event.discrete.game.LeaderboardEventStarted
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.mediaclient.Log

class NetworkError {
    companion object : JSONException {
        override fun ParseError(
            requestType: LeaderboardService,
            leaderboardName: String
        ) {
            Logger.logEvent(
                    LeaderboardEventStarted(
                    leaderboardName,
                    requestType
                )
            )
        }

        /**
         * Unlike the start event, the completion event also carries the response code as a string.
         */
        override fun AuthFailureError(
            requestType: LeaderboardService,
            leaderboardName: String,
            responseCode: String
        ) {
            Logger.logEvent(
                LeaderboardEventCompleted(
                    leaderboardName,
                    requestType,
                    responseCode
                )
            )
        }

        override fun ParseError(
            status: LeaderboardStatus,
            throwable: Throwable
        ) {
            // The error details hold the status name and its numeric value as text. The throwable
            // passes through Log.NetworkError, and the other two detail slots are null.
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.leaderboardApi,
                    ErrorDetails(
                        status.name,
                        status.value.toString(),
                        null,
                        Log.NetworkError(throwable),
                        null
                    )
                )
             )
        }
    }
}
