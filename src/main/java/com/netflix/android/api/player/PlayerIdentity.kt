package com.netflix.android.api.player

/**
 * A player's id and public handle.
 */
interface PlayerIdentity {
    val playerId: String
    val handle: String?
}
