/*
 * Converts leaderboard GraphQL responses and their error types into the app-facing NetworkError
 * result, which holds a LeaderboardStatus and, on success, leaderboard data. Both public resolvers
 * pass the response typename through resolveSafely and resolveTypename. These pick a status from
 * the typename and run a deferred lambda only for the success typename. That lambda reaches
 * buildResult, which builds the leaderboard value and its entries through buildEntries and toLong.
 * The companion keeps no state beyond the log tag.
 */
package com.netflix.nfgsdk.internal.leaderboard.c

import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.graphql.data.Request
import com.netflix.nfgsdk.internal.graphql.data.b.addPendingContexts
import com.netflix.nfgsdk.internal.graphql.data.b.endSession
import com.netflix.nfgsdk.internal.graphql.data.b.flush
import com.netflix.nfgsdk.internal.graphql.data.b.resetState
import com.netflix.nfgsdk.internal.graphql.data.b.snapshot
import com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationType

/**
 * Transforms query responses and error responses to the app facing data model.
 */
internal class NoConnectionError private constructor() {

    companion object {
        fun resolveNetworkError(
            typename: String?,
            e: Request.NetworkError?
        ): com.netflix.nfgsdk.internal.leaderboard.a.NetworkError {
            // Runs only when resolveTypename accepts the success typename, and then checks the
            // nested payload's own typename. A null e gives a null typename, which matches neither
            // name and ends in ERROR_UNKNOWN.
            fun convertException() = when (val errorTypename = e?.ParseError()) {
                // e is non-null in this branch, because a null e gives a null typename, which
                // cannot equal a name.
                flush.JSONException.ParseError().name -> buildResult(e!!.AuthFailureError())
                snapshot.JSONException.AuthFailureError().name -> com.netflix.nfgsdk.internal.leaderboard.a.NetworkError(LeaderboardStatus.ERROR_ENTRY_NOT_FOUND)
                else -> {
                    Log.NoConnectionError(LOG_TAG, "Unknown typename: $errorTypename")
                    com.netflix.nfgsdk.internal.leaderboard.a.NetworkError(LeaderboardStatus.ERROR_UNKNOWN)
                }
            }

            // Passing convertException as a lambda defers it, so the nested payload is read only
            // when the outer typename is the success one.
            return resolveSafely(typename) {
                convertException()
            }
        }

        fun resolveResourceLocation(
            typename: String?,
            e: ResourceLocationType?
        ): com.netflix.nfgsdk.internal.leaderboard.a.NetworkError {
            return resolveSafely(typename) {
                buildResult(e)
            }
        }

        /**
         * An ApolloException thrown while resolving or converting becomes ERROR_INTERNAL. Other
         * throwables are not caught and reach the caller, such as the plain Exception from toLong.
         */
        private fun resolveSafely(
            typename: String?,
            fallback: () -> com.netflix.nfgsdk.internal.leaderboard.a.NetworkError
        ): com.netflix.nfgsdk.internal.leaderboard.a.NetworkError {
            return try {
                val result = resolveTypename(typename, fallback)
                Log.NetworkError(LOG_TAG, "result $result")
                result
            } catch (exception: ApolloException) {
                Log.NoConnectionError(LOG_TAG, "ApolloException ${exception.localizedMessage}")
                com.netflix.nfgsdk.internal.leaderboard.a.NetworkError(LeaderboardStatus.ERROR_INTERNAL)
            }
        }

        // Only the success typename is converted by the fallback; other typenames map to error statuses
        private fun resolveTypename(
            typename: String?,
            fallback: () -> com.netflix.nfgsdk.internal.leaderboard.a.NetworkError
        ): com.netflix.nfgsdk.internal.leaderboard.a.NetworkError {
            // A null typename matches neither name and ends in the ERROR_UNKNOWN branch.
            return when (typename) {
                resetState.AuthFailureError.AuthFailureError().name -> fallback()
                addPendingContexts.JSONException.JSONException().name -> com.netflix.nfgsdk.internal.leaderboard.a.NetworkError(LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD)
                else -> {
                    Log.NoConnectionError(LOG_TAG, "Unknown typename: $typename")
                    com.netflix.nfgsdk.internal.leaderboard.a.NetworkError(LeaderboardStatus.ERROR_UNKNOWN)
                }
            }
        }

        /**
         * The status is always OK. When type is null, the two nullable fields are null, both flags
         * are false and the entry list is empty.
         */
        private fun buildResult(type: ResourceLocationType?): com.netflix.nfgsdk.internal.leaderboard.a.NetworkError {
            val leaderboard = type?.JSONException()

            val leaderboardResult = leaderboard?.ParseError()

            // The two booleans fall back to false when the nested result is missing, while the
            // first two arguments stay nullable.
            val result = com.netflix.nfgsdk.internal.leaderboard.a.JSONException(
                leaderboardResult?.JSONException(),
                leaderboardResult?.NoConnectionError(),
                leaderboardResult?.ParseError() ?: false,
                leaderboardResult?.AuthFailureError() ?: false,
                buildEntries(type?.ParseError())
            )
            return com.netflix.nfgsdk.internal.leaderboard.a.NetworkError(
                LeaderboardStatus.OK,
                result
            )
        }

        /**
         * Keeps input order and adds only entries whose inner typename matches the expected name;
         * any other entry is skipped without logging.
         */
        private fun buildEntries(entries: List<ResourceLocationType.NoConnectionError>?): List<LeaderboardEntry> {
            if (entries == null) {
                return emptyList()
            }

            val result = mutableListOf<LeaderboardEntry>()
            entries.forEach {
                if (it.JSONException().NoConnectionError() == endSession.JSONException.NoConnectionError().name) {
                    val e = it.JSONException().NetworkError()
                    // The score arrives as an untyped value and is converted by toLong, so an Int
                    // 42 becomes 42L, while a String throws.
                    val score = toLong(e.NetworkError())
                    result.add(
                        com.netflix.nfgsdk.internal.leaderboard.a.AuthFailureError(
                        e.JSONException(),
                        e.ParseError(),
                        score,
                        e.NoConnectionError().AuthFailureError().NoConnectionError(),
                        e.NoConnectionError().AuthFailureError().AuthFailureError()?.ParseError()?.NetworkError()
                    )
                    )
                }

            }

            return result
        }

        /**
         * Reads only the first argument. A Number is truncated by toLong, so 3.9 becomes 3. A call
         * with no arguments throws from first(), and a non-number throws a plain Exception.
         */
        fun toLong(vararg any: Any): Long {
            return when (val one = any.first()) {
                is Number -> one.toLong()
                else -> throw Exception("not a number")
            }
        }

        /**
         * Logs the message, then maps ApolloNetworkException to ERROR_NETWORK and every other
         * throwable, Apollo or not, to ERROR_INTERNAL.
         */
        fun toStatus(exception: Throwable): LeaderboardStatus {
            Log.NoConnectionError(LOG_TAG, "ApolloException ${exception.localizedMessage}")

            return when (exception) {
                is ApolloNetworkException -> LeaderboardStatus.ERROR_NETWORK
                else -> LeaderboardStatus.ERROR_INTERNAL
            }
        }

        private const val LOG_TAG = "nf_leaderboard_utils"
    }
}
