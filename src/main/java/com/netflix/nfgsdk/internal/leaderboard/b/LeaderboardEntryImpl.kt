package com.netflix.nfgsdk.internal.leaderboard.b

import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.player.PlayerIdentity
import com.netflix.nfgsdk.internal.playeridentity.SimplePlayerIdentity

data class LeaderboardEntryImpl(
    override val position: Int,
    override val rank: Int,
    override val score: Long,
    private val playerId: String,
    private val handle: String?,
) : LeaderboardEntry {
    /**
     * A new SimplePlayerIdentity is built on every read, so two reads never return the same
     * instance.
     */
    override val playerIdentity: PlayerIdentity
        get() = SimplePlayerIdentity(playerId, handle)
}
