package com.netflix.msl.client

import android.telephony.cdma.CdmaCellLocation
import android.widget.ExpandableListView
import com.netflix.msl.EsnMigrationFailedNoNetworkException
import com.netflix.msl.MslCryptoException
import com.netflix.msl.MslEntityAuthException
import com.netflix.msl.client.e.NoConnectionError
import com.netflix.msl.client.e.values
import com.netflix.msl.client.error.KeyRequestFailedException
import com.netflix.msl.client.error.RestoreKeyFailedException
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Holds the gameplay session ID. The ID is dropped once [timeoutMillis] have passed since
 * gameplay stopped, and a new one is created after [reset].
 */
class valueOf {
    private var sessionToken: String? = null

    /**
     * The time in milliseconds at which gameplay last stopped, or 0 after a reset
     */
    private var stopTime: Long = 0L
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(30)

    fun sessionId(): String? {
        // Elapsed time stays 0 until markStopped sets stopTime, so a running or reset session
        // never expires here.
        val elapsedSinceStop = if (stopTime > 0) {
            com.netflix.mediaclient.service.user.NoConnectionError.JSONException() - stopTime
        } else {
            0L
        }

        // Example: stopped at 1,000,000 ms and read at 2,800,000 ms gives 1,800,000, which equals
        // the 30-minute timeout, so the ID is cleared. Later calls keep returning null until reset
        // clears stopTime.
        if (elapsedSinceStop >= timeoutMillis) {
            sessionToken = null
        } else if (sessionToken == null) {
            sessionToken = UUID.randomUUID().toString()
        }
        return sessionToken
    }

    /**
     * Keep the time gameplay stopped so the session can expire
     */
    fun markStopped() {
        stopTime = com.netflix.mediaclient.service.user.NoConnectionError.JSONException()
    }

    fun reset() {
        // Only the stop time is cleared. A session that has not expired keeps its ID, and an
        // expired one gets a new ID on the next read.
        stopTime = 0L
    }

    companion object {
        /**
         * Resolves the request class at runtime and creates an instance of it.
         */
        @JvmStatic
        @Throws(
            MslCryptoException::class,
            MslEntityAuthException::class,
            EsnMigrationFailedNoNetworkException::class,
            KeyRequestFailedException::class,
            RestoreKeyFailedException::class
        )
        fun createRequest(error: NoConnectionError, parameters: values): Request {
            try {
                val length = 39 - ExpandableListView.getPackedPositionChild(0L)
                val key = (29730 - (android.os.Process.myPid() shr 22)).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val offset = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 38
                val requestClass =
                    com.netflix.mediaclient.a.ServerError.AuthFailureError(length, key, offset) as Class<*>
                return requestClass.getDeclaredConstructor(
                    NoConnectionError::class.java,
                    values::class.java
                )
                    .newInstance(error, parameters) as Request
            } catch (e: Throwable) {
                // Constructor failures arrive wrapped by reflection. Rethrowing the cause lets the
                // declared MSL exceptions reach callers directly.
                throw e.cause ?: e
            }
        }
    }
}
