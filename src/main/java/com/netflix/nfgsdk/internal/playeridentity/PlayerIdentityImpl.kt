/*
 * Exposes the signed-in player's identity and looks up identities for a list of player ids, both
 * depending on a UserAgent that arrives asynchronously. The init block registers a listener on the
 * SDK object; its success branch stores the agent and its failure branch only reports the status.
 * getCurrentPlayer reads the stored agent synchronously, while getPlayerIdentities runs its
 * request on an IO coroutine and delivers the result on the main dispatcher.
 */
package com.netflix.nfgsdk.internal.playeridentity

import com.netflix.android.api.player.NetflixPlayerIdentity
import com.netflix.android.api.player.PlayerIdentity
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NoConnectionError
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NetflixSdkImpl
import com.netflix.nfgsdk.internal.playeridentity.network.PlayerIdentitiesRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerIdentityImpl(sdk: NetflixSdkImpl) : NetflixPlayerIdentity {

    /**
     * Stays null until the platform's ready callback, registered in init, sets it. Until then getCurrentPlayer
     * returns null and getPlayerIdentities reports ERROR_PLATFORM_NOT_INITIALIZED.
     */
    private var userAgent: UserAgent? = null

    override fun getCurrentPlayer(): PlayerIdentity? {
        val user = userAgent ?: return null
        val profile = user.currentProfile ?: return null

        // A profile without a ucid still yields an identity, with the literal string "null" as its
        // player id.
        val playerId = profile.ucid ?: "null"
        return SimplePlayerIdentity(playerId, profile.fullHandle)
    }

    override fun getPlayerIdentities(
        playerIds: List<String>,
        callback: NetflixPlayerIdentity.GetPlayerIdentitiesCallback
    ) {
        // Each call launches its own coroutine in a fresh scope, so concurrent calls run
        // independently and each gets its own callback.
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                // The agent is read when the coroutine runs on the IO thread, not when the method
                // is called.
                if (userAgent == null) {
                    NetworkError.NetworkError("nf_NetflixPlayerIdentityImpl",
                        "getPlayerIdentities() returned null. User agent is not initialized")
                    makeResult(RequestStatus.ERROR_PLATFORM_NOT_INITIALIZED, null)
                } else {
                    PlayerIdentitiesRequest(userAgent!!, playerIds).NetworkError()
                }
            } catch (e: Exception) {
                NetworkError.AuthFailureError("nf_NetflixPlayerIdentityImpl", "Failed ${e.localizedMessage}")
                makeResult(RequestStatus.ERROR_UNKNOWN, e.localizedMessage)
            }

            // Every branch above assigns result, so the callback runs once per call, on the main
            // thread.
            withContext(Dispatchers.Main) {
                callback.onGetPlayerIdentities(result)
            }
        }
    }

    private fun makeResult(status: RequestStatus, description: String?) =
        NetflixPlayerIdentity.GetPlayerIdentitiesResult().apply {
            this.status = status
            this.description = description
        }

    /**
     * Registration happens at construction, so the agent can only be set after the listener fires.
     */
    init {
        sdk.JSONException()
            .valueOf(object : NoConnectionError {
                override fun JSONException(ua: UserAgent) {
                    userAgent = ua
                }

                override fun valueOf(status: Status) {
                    NetworkError.AuthFailureError("nf_NetflixPlayerIdentityImpl",
                        "onInitializationFailed $status")
                }
            })
    }
}
