/*
 * Holds one entry's position and rank, an untyped stat value and a Player wrapper as fragment
 * data, and each of the extra functions returns one stored property.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class ServerError(
    val position: Int,
    val rank: Int,
    val statValue: Any,
    val player: Player
) : Fragment.Data {
    // Reports the schema type name rather than the class name.
    override fun toString(): String =
        "LeaderboardEntry(position=$position, rank=$rank, statValue=$statValue, player=$player)"

    fun AuthFailureError() = position
    fun values() = rank
    /**
     * statValue is typed Any, so a caller must check its runtime type before treating it as a
     * number or a string.
     */
    fun NetworkError() = statValue
    fun valueOf() = player

    data class Player(
        val __typename: String,
        val publicUser: ExtLogger
    ) {
        fun JSONException() = publicUser
    }
}
