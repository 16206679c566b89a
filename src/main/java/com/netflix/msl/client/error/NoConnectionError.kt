/*
 * Times gameplay for one game session and reports it as start, heartbeat and stop events, each
 * with a session ID and a play time in milliseconds. The ID comes from the shared session object,
 * which drops it 30 minutes after a stop, so each start may reuse the ID or begin a new one. Time
 * from separate start–stop pairs adds up in duration, and startTime holds the start of the pair
 * now running. start should come before stop; a stop with no start adds nothing. The companion
 * picks one of three error types from an error's code.
 */
package com.netflix.msl.client.error

import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.GameHeartbeat
import com.netflix.cl.model.event.discrete.game.GameplayStart
import com.netflix.cl.model.event.discrete.game.GameplayStop
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.msl.client.valueOf

class NoConnectionError {
    /**
     * Owns the session ID and its expiry clock; this class only reads, resets and stops it.
     */
    private val session = valueOf()

    private var startTime: Long = 0L

    private var sessionId: String? = null

    /**
     * Play time in milliseconds from finished start–stop pairs under the current ID; the running
     * pair is added on each read.
     */
    private var duration: Long = 0L

    private val tag = "nf_game_play"

    fun start() {
        // A read before the reset drops an expired ID (the reset clears the stop time it is measured from); the read
        // after the reset then gives a new ID instead of null.
        session.sessionId()
        session.reset()
        startTime = com.netflix.mediaclient.service.user.NoConnectionError.JSONException()
        // Unless the check on the new and kept IDs passes, the time summed so far is cleared and
        // the new ID is kept, so time from an old session is not carried over.
        if (!removeIfExclusiveContext.NoConnectionError(session.sessionId(), sessionId)) {
            duration = 0L
            sessionId = session.sessionId()
        }
        Logger.logEvent(GameplayStart(sessionId))
        Log.NetworkError(
            tag,
            "start - sessionId: $sessionId, duration: ${duration + if (startTime > 0) {
                com.netflix.mediaclient.service.user.NoConnectionError.JSONException() - startTime
            } else {
                0L
            }}"
        )
    }

    fun heartbeat() {
        // Example: 60000 ms from earlier pairs and a start 15000 ms ago give 75000; with no
        // running pair only the 60000 is sent.
        val duration = (this.duration + if (startTime > 0) {
            com.netflix.mediaclient.service.user.NoConnectionError.JSONException() - startTime
        } else {
            0L
        })
        Logger.logEvent(GameHeartbeat(duration, sessionId))
        Log.NetworkError(
            tag,
            "heartbeat - sessionId: $sessionId, duration: $duration"
        )
    }

    fun stop() {
        Log.NetworkError(
            tag,
            "stop -  sessionId: $sessionId, duration: ${duration + if (startTime > 0) {
                com.netflix.mediaclient.service.user.NoConnectionError.JSONException() - startTime
            } else {
                0L
            }}"
        )
        // Starts the expiry clock before the events are sent, so the ID stays valid for 30 minutes
        // after this stop.
        session.markStopped()
        Logger.logEvent(GameplayStop(duration + if (startTime > 0) {
            com.netflix.mediaclient.service.user.NoConnectionError.JSONException() - startTime
        } else {
            0L
        }, sessionId))
        // The running pair is folded into duration and startTime is cleared, so a second stop adds
        // 0 and heartbeats report only the stored total.
        duration += (if (startTime > 0) {
            com.netflix.mediaclient.service.user.NoConnectionError.JSONException() - startTime
        } else {
            0L
        })
        startTime = 0L
    }

    fun currentSessionId(): String? = session.sessionId()

    companion object {
        @JvmStatic
        fun createError(
            error: com.netflix.msl.b.JSONException,
            client: com.netflix.msl.client.NetworkError
        ): AuthFailureError? {
            error.NetworkError()
            error.values()
            error.AuthFailureError()
            error.AuthFailureError().JSONException()
            // Any other code gives null.
            return when {
                error.NetworkError() == ServerError.AuthFailureError -> {
                    ServerError(error, client)
                }

                error.NetworkError() == JSONException.ParseError -> {
                    JSONException(error, client)
                }

                error.NetworkError() == NetworkError.ParseError -> {
                    NetworkError(error, client)
                }

                else -> {
                    null
                }
            }
        }
    }
}
