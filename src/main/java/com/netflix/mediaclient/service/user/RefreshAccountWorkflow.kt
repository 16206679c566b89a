/*
 * Runs one account-data request, then branches on its status code. On OK the returned data and the
 * UI wait flag go to the profile-list update; on any other code only the flag goes to the failure
 * path. In both cases an optional callback then receives the data and a status built from the same
 * code.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.service.user.d.`Request$ResourceLocationType`
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the account data, then refreshes the profile list with it.
 */
internal class RefreshAccountWorkflow() {
    /**
     * type only labels the log lines; workflow, not this instance, is used for the profile-list
     * update.
     */
    suspend fun refreshProfileList(
        accountDataRequest: `Request$ResourceLocationType`,
        workflow: RefreshAccountWorkflow,
        uiWaitIndicator: Boolean,
        type: String,
        callback: RefreshAccountCallback?
    ) {
        // Called on the caller's dispatcher; only the callback below is moved to Main.
        val profileListRefresh =
            accountDataRequest.NoConnectionError()
        val userAgentLoggingName = "nf_userAgent_FlowRefreshProfiles"
        // Any code other than StatusCode.OK takes the failure branch.
        if (profileListRefresh.AuthFailureError() == StatusCode.OK) {
            Log.NetworkError(userAgentLoggingName,"Account data fetched for profile list refresh: ${profileListRefresh.ParseError()}")
            NoConnectionError(workflow).EventSender()
                .ParseError(
                    profileListRefresh.ParseError()!!
                        .AuthFailureError(), uiWaitIndicator
                )
            Log.AuthFailureError(
                userAgentLoggingName,
                "%s Profile list refreshed...",
                type
            )
        } else {
            Log.NetworkError(
                userAgentLoggingName,
                "%s Profile list refreshed failed...",
                type
            )
            NoConnectionError(workflow).EventSender()
                .NetworkError(uiWaitIndicator)
        }
        // Runs after either branch; on failure the data is passed on as returned, and a null
        // callback skips the call.
        withContext(Dispatchers.Main) {
            callback?.NetworkError(
                profileListRefresh.ParseError(),
                NetflixStatus(profileListRefresh.AuthFailureError())
            )
        }
    }
}
