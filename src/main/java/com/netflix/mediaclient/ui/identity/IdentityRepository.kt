/*
 * Handle checks and changes are suspend functions that return the request's Result, while the
 * profiles list arrives through a callback.
 */
package com.netflix.mediaclient.ui.identity

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest

/** What the handle screen's view model asks of the platform. */
interface IdentityRepository {
    suspend fun checkHandleAvailability(handle: String): CheckHandleAvailabilityRequest.Result

    /**
     * The callback gets the status, the list and a separate profile that may be null.
     */
    fun getProfilesList(onResponse: (status: Status, list: List<UserProfile>, userProfile: UserProfile?) -> Unit)

    suspend fun setHandle(handle: String): SetHandleRequest.Result
}
