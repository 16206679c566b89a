/*
 * Asks the GraphQL backend to allocate synthetic tests for this device and passes the returned
 * assignments to a logger. SyntheticAllocationFetcher.JSONException runs on the IO dispatcher. It
 * builds tracking info from the model id, an install type, the OS release and an eligibility
 * identifier, and sends it in an AllocateSyntheticTestsMutation. The install type comes from
 * comparing the install and update times with an update time stored under LAST_APP_UPDATE_TIME,
 * which is written after a successful response. The time providers and the logger are constructor
 * parameters, so callers can supply their own.
 */
package com.netflix.nfgsdk.internal.g

import android.content.Context
import android.os.Build
import com.apollographql.apollo3.api.Optional
import com.netflix.mediaclient.NetworkError as SdkLog
import com.netflix.mediaclient.util.JSONException
import com.netflix.mediaclient.util.canSendEvent
import com.netflix.nfgsdk.internal.graphql.a.valueOf
import com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation
import com.netflix.nfgsdk.internal.graphql.data.d.trackingInfo
import com.netflix.nfgsdk.internal.graphql.data.d.values as InstallType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyntheticAllocationFetcher(
    private val context: Context,
    private val graphQLRepository: valueOf,
    private val allocationLogger: (List<AllocateSyntheticTestsMutation.AuthFailureError>) -> Unit = { values.values(it) },
    private val appInstallTimeProvider: () -> Long = { com.netflix.mediaclient.util.AuthFailureError.JSONException(context) },
    private val appUpdateTimeProvider: () -> Long = { com.netflix.mediaclient.util.AuthFailureError.NetworkError(context) },
    private val lastAppUpdateTimeProvider: () -> Long = { canSendEvent.values(context, LAST_APP_UPDATE_TIME, 0) },
) {
    /**
     * Fetches the assignments for synthetic allocations and passes them to the allocation logger.
     *
     * @return the result of the final log call
     */
    suspend fun JSONException(): Int = withContext(Dispatchers.IO) {
        // The try/catch expression is the function's value, so the Int returned is whatever the
        // last log call in the branch taken gives.
        try {
            SdkLog.NetworkError(TAG, "Starting synthetic allocation.")

            val modelId = Optional.Present(JSONException.JSONException())
            val installType = Optional.Present(installType())
            val osVersion = Optional.Present(Build.VERSION.RELEASE)
            val eligibilityIdentifier = Optional.Present(com.netflix.mediaclient.util.AuthFailureError.AuthFailureError(context))

            val trackingInfo = trackingInfo(
                eligibilityIdentifier,
                installType,
                osVersion,
                modelId,
            )

            val response = graphQLRepository.NetworkError(
                AllocateSyntheticTestsMutation(
                    trackingInfo,
                ),
            )

            // dataAssertNoErrors throws when the response has errors or no data. That sends
            // control to the catch and skips storing the update time.
            response.dataAssertNoErrors.valueOf()?.let { allocationLogger(it) }
            canSendEvent.valueOf(context, LAST_APP_UPDATE_TIME, appUpdateTimeProvider())

            SdkLog.NetworkError(TAG, "Synthetic Allocations Fetch - End")
        } catch (e: Exception) {
            SdkLog.AuthFailureError(TAG, "Failed to fetch Synthetic Allocations.", e)
        }
    }

    private fun installType(): InstallType {
        val appInstallTime = appInstallTimeProvider()
        val appUpdateTime = appUpdateTimeProvider()
        val lastAppUpdateTime = lastAppUpdateTimeProvider()
        // The update time is stored only after a successful fetch, so a failed run compares
        // against the previous value again on the next call.
        return when {
            // For example, install and update times both 1000 with a stored time of 0 give
            // NEW_INSTALL. An update time of 2000 against a stored 1000 gives APP_UPDATED. An
            // install time of 500 with update and stored times of 1000 gives NORMAL.
            appUpdateTime == appInstallTime && lastAppUpdateTime <= 0 -> InstallType.NEW_INSTALL

            appUpdateTime > lastAppUpdateTime -> InstallType.APP_UPDATED

            else -> InstallType.NORMAL
        }
    }

    private companion object {
        const val TAG = "DoSyntheticAllocation"
        const val LAST_APP_UPDATE_TIME = "last_app_update_time"
    }
}
