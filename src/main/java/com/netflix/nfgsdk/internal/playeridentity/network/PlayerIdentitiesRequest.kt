package com.netflix.nfgsdk.internal.playeridentity.network

import com.netflix.android.api.player.NetflixPlayerIdentity
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery as NgpPublicUsers
import com.netflix.nfgsdk.internal.playeridentity.SimplePlayerIdentity

/**
 * Looks the given player ids up with the NgpPublicUsers query. Each id the server answers gets its
 * identity with OK, or, when it is not found or its lookup failed, ERROR_UNKNOWN with the server's
 * description. A missing list leaves the identities null. Failures are thrown to the caller.
 */
internal class PlayerIdentitiesRequest(private val userAgent: UserAgent, private val playerIds: List<String>) {
    suspend fun NetworkError(): NetflixPlayerIdentity.GetPlayerIdentitiesResult {
        val users = userAgent.values().NetworkError(NgpPublicUsers(playerIds)).dataAssertNoErrors.JSONException()
        return NetflixPlayerIdentity.GetPlayerIdentitiesResult().apply {
            status = RequestStatus.OK
            identities = users?.mapNotNull { user ->
                user.NetworkError()?.let {
                    it.AuthFailureError() to NetflixPlayerIdentity.PlayerIdentityResult(RequestStatus.OK,
                        SimplePlayerIdentity(it.AuthFailureError(), it.values()?.valueOf()?.valueOf()))
                } ?: user.values()?.let {
                    it.values() to NetflixPlayerIdentity.PlayerIdentityResult(RequestStatus.ERROR_UNKNOWN, null,
                        it.AuthFailureError()?.values())
                } ?: user.JSONException()?.let {
                    it.NetworkError() to NetflixPlayerIdentity.PlayerIdentityResult(RequestStatus.ERROR_UNKNOWN, null,
                        it.values()?.valueOf())
                }
            }?.toMap()
        }
    }
}
