/*
 * Turns leaderboard GraphQL responses into LeaderboardResult values. fromRequest and fromLocation
 * both go through resolve, which hands the outer typename to dispatch. Only the leaderboard
 * typename runs the supplied block, which builds a page through mapRequest and mapEntries; error
 * typenames map straight to statuses. resolve turns an ApolloException into ERROR_INTERNAL and
 * passes every other result to NetworkError.JSONException. No state is kept beyond the tag
 * constant.
 */
package com.netflix.nfgsdk.internal.leaderboard.c

import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.mediaclient.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesForwardQuery.LeaderboardPlayerCenteredEntriesQuery
import com.netflix.nfgsdk.internal.graphql.data.d.LeaderboardEntryType
import com.netflix.nfgsdk.internal.graphql.data.d.LeaderboardType
import com.netflix.nfgsdk.internal.graphql.data.d.NGPLeaderboard_EntriesConnection
import com.netflix.nfgsdk.internal.graphql.data.d.NGPLeaderboard_EntryNotFoundError
import com.netflix.nfgsdk.internal.graphql.data.d.NGPLeaderboard_NotFoundError
import com.netflix.nfgsdk.internal.graphql.data.fragment.Request
import com.netflix.nfgsdk.internal.leaderboard.b.LeaderboardEntryImpl
import com.netflix.nfgsdk.internal.leaderboard.b.LeaderboardPageImpl
import com.netflix.nfgsdk.internal.leaderboard.b.LeaderboardResult

/**
 * Helper utilities to safely unwrap the GraphQL response and consistently report issues
 */
internal class LeaderboardResultMapper {

    companion object {

        /**
         * Tag given as the first argument to every NetworkError call in this class.
         */
        private const val LEADERBOARD_UTILS = "nf_leaderboard_utils"

        /**
         * Passes the message to NetworkError.AuthFailureError, then maps ApolloNetworkException to
         * ERROR_NETWORK and any other throwable, including other ApolloException kinds, to
         * ERROR_INTERNAL.
         */
        fun toLeaderboardStatus(exception: Throwable): LeaderboardStatus {
            NetworkError.AuthFailureError(
                LEADERBOARD_UTILS,
                "ApolloException ${exception.localizedMessage}"
            )
            return when (exception) {
                is ApolloNetworkException -> LeaderboardStatus.ERROR_NETWORK
                else -> LeaderboardStatus.ERROR_INTERNAL
            }
        }

        /**
         * Converts the first item in the list to a Long if it's a number
         */
        fun toLongValue(vararg any: Any): Long {
            // Only the first argument is read, and first() throws when there are none. An Int 42
            // gives 42L, a Double 3.9 gives 3, and a String "42" throws.
            return when (val value = any.first()) {
                is Number -> value.toLong()
                else -> throw Exception("not a number")
            }
        }

        fun fromRequest(typename: String?, request: Request.ResourceLocationType?): LeaderboardResult {
            // The request is mapped only when the outer typename is the leaderboard type; a null
            // request still yields an OK, empty page.
            return resolve(typename) {
                mapRequest(request)
            }
        }

        fun fromLocation(
            typename: String?,
            location: LeaderboardPlayerCenteredEntriesQuery.PlayerCentricEntries?
        ): LeaderboardResult {
            return resolve(typename) {
                // The inner typename picks the case: an entries connection is mapped as a page, an
                // entry-not-found error gives ERROR_ENTRY_NOT_FOUND, and any other value is logged
                // and gives ERROR_UNKNOWN.
                when (location?.__typename) {
                    NGPLeaderboard_EntriesConnection.type.name -> { mapRequest(location!!.leaderboardEntries) }
                    NGPLeaderboard_EntryNotFoundError.type.name -> {
                        LeaderboardResult(LeaderboardStatus.ERROR_ENTRY_NOT_FOUND)
                    }
                    else -> {
                        NetworkError.AuthFailureError(
                            LEADERBOARD_UTILS,
                            "Unknown typename: ${location?.__typename}"
                        )
                        LeaderboardResult(LeaderboardStatus.ERROR_UNKNOWN)
                    }
                }
            }
        }

        private fun resolve(typename: String?, block: () -> LeaderboardResult)
            : LeaderboardResult {
            // Only ApolloException is caught. The plain Exception that toLongValue throws for a
            // non-numeric score, and any other exception, reaches the caller.
            return try {
                return dispatch(typename, block)
                    .also { it -> NetworkError.JSONException(LEADERBOARD_UTILS, "result %s", it) }
            } catch (e: ApolloException) {
                NetworkError.AuthFailureError(
                    LEADERBOARD_UTILS,
                    "ApolloException ${e.localizedMessage}"
                )
                LeaderboardResult(LeaderboardStatus.ERROR_INTERNAL)
            }
        }

        private fun dispatch(
            typename: String?,
            block: () -> LeaderboardResult
        ) = when (typename) {
            // The block runs only here, so no mapping happens for error or unknown typenames.
            LeaderboardType.getType().name -> {
                block()
            }
            NGPLeaderboard_NotFoundError.type.name -> {
                LeaderboardResult(LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD)
            }
            else -> {
                // A null typename also lands here and gives ERROR_UNKNOWN.
                NetworkError.AuthFailureError(LEADERBOARD_UTILS, "Unknown typename: $typename")
                LeaderboardResult(LeaderboardStatus.ERROR_UNKNOWN)
            }
        }

        private fun mapRequest(request: Request.ResourceLocationType?): LeaderboardResult {
            // With a null request or missing pageInfo, both cursors are null, both flags are false
            // and the entries are empty, yet the status is still OK.
            val pageInfo = request?.pageInfo?.pageInfo
            val page = LeaderboardPageImpl(
                startCursor = pageInfo?.startCursor,
                endCursor = pageInfo?.endCursor,
                hasNextPage = pageInfo?.hasNextPage ?: false,
                hasPreviousPage = pageInfo?.hasPreviousPage ?: false,
                entries = mapEntries(request?.edges)
            )
            return LeaderboardResult(LeaderboardStatus.OK, page)
        }

        private fun mapEntries(edges: List<Request.ResourceLocationType.Edge>?): List<LeaderboardEntry> {
            if (edges == null) return emptyList()
            return mutableListOf<LeaderboardEntry>().also { leaderboardEntries ->
                for (edge in edges) {
                    // Edges of any other node type are skipped, so three edges with one foreign
                    // node give two entries.
                    if (edge.node.__typename == LeaderboardEntryType.getType().name) {
                        val node = edge.node.leaderboardEntry
                        // The score goes through toLongValue. The handle is null when the public
                        // identity or its handle is missing.
                        leaderboardEntries += LeaderboardEntryImpl(
                            position = node.position,
                            rank = node.rank,
                            score = toLongValue(node.statValue),
                            playerId = node.player.publicUser.id,
                            handle = node.player.publicUser.publicIdentity?.handle?.fullHandle
                        )
                    }
                }
            }
        }
    }
}
