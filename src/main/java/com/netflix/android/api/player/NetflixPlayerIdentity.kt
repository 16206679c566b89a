package com.netflix.android.api.player

/**
 * The current player and look-ups of other players by id.
 */
interface NetflixPlayerIdentity {
    interface GetPlayerIdentitiesCallback {
        fun onGetPlayerIdentities(result: GetPlayerIdentitiesResult)
    }

    /**
     * The look-up's outcome, and per id what was found for it.
     */
    class GetPlayerIdentitiesResult {
        @JvmField var status: RequestStatus = RequestStatus.ERROR_UNKNOWN
        @JvmField var description: String? = null
        @JvmField var identities: Map<String, PlayerIdentityResult>? = null
    }

    /**
     * What was found for one player id: its identity, or its error with the server's description.
     */
    class PlayerIdentityResult(
        @JvmField var status: RequestStatus,
        @JvmField var playerIdentity: PlayerIdentity?,
        @JvmField var description: String? = null
    )

    fun getCurrentPlayer(): PlayerIdentity?

    fun getPlayerIdentities(playerIds: List<String>, callback: GetPlayerIdentitiesCallback)
}
