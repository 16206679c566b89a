/*
 * Holds a player's id and optional handle, fixed at construction.
 */
package com.netflix.nfgsdk.internal.leaderboard.b

import com.netflix.android.api.player.PlayerIdentity

class PlayerIdentityImpl(
    override val playerId: String,
    override val handle: String?
) : PlayerIdentity
