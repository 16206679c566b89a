package com.netflix.nfgsdk.internal.playeridentity

import com.netflix.android.api.player.PlayerIdentity

/**
 * Simple class holding the values of a PlayerIdentity interface
 */
class SimplePlayerIdentity(private val ucid: String, private val publicHandle: String?) : PlayerIdentity {
    /**
     * The player id is never null, but the handle may be.
     */
    override val playerId: String get() = ucid
    override val handle: String? get() = publicHandle
}
