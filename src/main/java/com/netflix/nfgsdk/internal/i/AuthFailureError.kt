/*
 * Runs a synthetic allocation request: it gathers device and app state, sends it through the
 * GraphQL repository on the IO dispatcher, and passes any returned allocations to the allocation
 * logger. The install time, update time and last recorded update time come from providers that a
 * caller can replace. Each status check stores the current update time under last_app_update_time,
 * so how a call classifies the app depends on what the previous call recorded.
 */
package com.netflix.nfgsdk.internal.i

import android.content.Context
import android.os.Build
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.nfgsdk.internal.graphql.c.ParseError
import com.netflix.nfgsdk.internal.graphql.data.b.AddedMultipleContexs
import com.netflix.nfgsdk.internal.graphql.data.b.ServerError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Component to support synth alloc.
 */
internal class AuthFailureError private constructor(
    private val context: Context,
    private val graphQLRepository: ParseError,
    private val allocationLogger: (List<com.netflix.nfgsdk.internal.graphql.data.ParseError.JSONException>) -> Unit = { NetworkError.NetworkError.NoConnectionError(it) },
    private val appInstallTimeProvider: () -> Long = {
        com.netflix.mediaclient.util.AuthFailureError.JSONException(
            context
        )
    },
    private val appUpdateTimeProvider: () -> Long = {
        com.netflix.mediaclient.util.AuthFailureError.NetworkError(
            context
        )
    },
    private val lastAppUpdateTimeProvider: () -> Long = {
        removeExclusiveContext.ParseError(
            context, UP_LAST_APP_UPDATE_TIME, 0L
        )
    }
) {

    /**
     * A suspending function to perform the Synth Alloction call.
     */
    suspend fun doSyntheticAllocation(): Int =
        withContext(Dispatchers.IO) {
            // Any exception, including the one dataAssertNoErrors throws when the response carries
            // errors, is caught and only logged, so the caller never sees the failure.
            try {
                Log.NetworkError(TAG_SYNTHETIC, "Starting synthetic allocation.")
                val deviceIdentifier = com.apollographql.apollo3.api.Optional.Present(
                    com.netflix.mediaclient.util.AuthFailureError.NoConnectionError()
                )
                val serverError = com.apollographql.apollo3.api.Optional.Present(
                    resolveServerError()
                )
                val osRelease = com.apollographql.apollo3.api.Optional.Present(Build.VERSION.RELEASE)
                val projectedAppId = com.apollographql.apollo3.api.Optional.Present(
                    com.netflix.mediaclient.util.AuthFailureError.AuthFailureError(
                        context
                    )
                )

                val addedMultipleContexts = AddedMultipleContexs(
                    projectedAppId,
                    serverError,
                    osRelease,
                    deviceIdentifier
                )

                val syntheticReport = com.netflix.nfgsdk.internal.graphql.data.ParseError(
                    addedMultipleContexts
                )

                // A response whose data is not of the cast type raises a ClassCastException, which
                // the catch below logs like any other error.
                val response = graphQLRepository.NoConnectionError(
                    syntheticReport
                )
                    .dataAssertNoErrors() as com.netflix.nfgsdk.internal.graphql.data.ParseError.NoConnectionError

                // The logger runs only when the response yields a non-null list.
                response.ParseError()?.let { allocationLogger(it) }
                Log.NetworkError(TAG_SYNTHETIC, "Synthetic Allocations Fetch - End")
            } catch (e: Exception) {
                Log.NetworkError(TAG_SYNTHETIC, "Failed to fetch Synthetic Allocations.", e)
            }
        }

    /**
     * Gets details about the status of the app.
     */
    private fun resolveServerError(): ServerError {
        val installTime = appInstallTimeProvider()
        val updateTime = appUpdateTimeProvider()
        val lastUpdateTime = lastAppUpdateTimeProvider()

        // The current update time is written before classifying, so a second call with no app
        // update in between reads lastUpdateTime equal to updateTime and gets NORMAL.
        removeExclusiveContext.AuthFailureError(
            context, UP_LAST_APP_UPDATE_TIME, updateTime
        )

        // With install 100, update 100 and nothing recorded (0) the result is NEW_INSTALL; with
        // install 100, update 200 and last 100 it is APP_UPDATED; with update 200 and last 200 it
        // is NORMAL.
        return when {
            // An app counts as already installed when its update time differs from its install
            // time or a positive update time was recorded earlier.
            updateTime != installTime || lastUpdateTime > 0 -> {
                if (updateTime > lastUpdateTime) {
                    ServerError.APP_UPDATED
                } else {
                    ServerError.NORMAL
                }
            }
            else -> {
                ServerError.NEW_INSTALL
            }
        }
    }

    companion object {
        private const val UP_LAST_APP_UPDATE_TIME = "last_app_update_time"
        private const val TAG_SYNTHETIC = "DoSyntheticAllocation"
    }
}
