/*
 * Sends the query for one aggregated stat through the given source and turns the outcome into an
 * aggregated result with a status. The first try only records an ApolloException thrown while
 * sending. The second try rethrows that exception, so one catch handles failures from both sending
 * and reading the data. When the data reads cleanly, the type name from NetworkError() on the
 * returned value is matched against the success and error type names. Any caught exception falls
 * through to a final mapping that separates network failures, an UNAVAILABLE GraphQL error, and
 * everything else.
 */
package com.netflix.nfgsdk.internal.stats.a

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.nfgsdk.internal.graphql.data.d.NGPStat_StatValueSuccess
import com.netflix.nfgsdk.internal.graphql.data.d.NGPStat_UnknownStatDefinitionError
import com.netflix.nfgsdk.internal.graphql.data.d.StatValueNotFoundError

/**
 *  Queries the aggregated stat named [name] and maps the response to a [Stats.AggregatedStatResult].
 */
internal suspend fun fetchAggregatedStat(name: String, statsSource: AggregatedStatSource) : Stats.AggregatedStatResult {
    // Both variables are declared outside the try blocks so the final when can still inspect them
    // after either catch.
    var exception: ApolloException? = null
    var response : ApolloResponse<*>? = null
    try {
        // Starts building the query.
        val query = com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery(
            name
        )

        // Executes the query and waits for response
        response = statsSource.AuthFailureError().values().NetworkError(query)
    } catch (e: ApolloException) {
        exception = e
    }

    try {
        // Rethrowing here sends a send failure to the same catch, and so to the same final
        // mapping, as a read failure.
        if (exception != null) throw exception

        // dataAssertNoErrors throws an ApolloException when the response carries GraphQL errors,
        // so such a response ends up in the final when, where its errors are examined.
        val aggregatedStat = (response!!.dataAssertNoErrors as com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.valueOf_2).values()
        // A null value matches none of the type names and falls to the else branch, which gives
        // ERROR_UNKNOWN.
        return when (aggregatedStat?.NetworkError()) {
            NGPStat_StatValueSuccess.type.name -> {
                com.netflix.nfgsdk.internal.stats.StatResults.aggregatedResult(
                    StatsStatus.OK,
                    AggregatedStat().apply {
                        // Going through Number accepts whatever numeric type the payload holds;
                        // for example, a Double 42.0 becomes 42L.
                        value = (aggregatedStat!!.JSONException().JSONException()?.valueOf() as Number).toLong()
                        this.name = aggregatedStat.JSONException().JSONException()!!.values()
                    })
            }

            NGPStat_UnknownStatDefinitionError.type.name -> {
                com.netflix.nfgsdk.internal.stats.StatResults.aggregatedResult(
                    StatsStatus.ERROR_UNKNOWN_STAT
                )
            }

            StatValueNotFoundError.definition().name -> {
                com.netflix.nfgsdk.internal.stats.StatResults.aggregatedResult(
                    StatsStatus.ERROR_STAT_VALUE_NOT_FOUND
                )
            }

            else -> {
                com.netflix.nfgsdk.internal.stats.StatResults.aggregatedResult(
                    StatsStatus.ERROR_UNKNOWN
                )
            }
        }
    } catch (e: ApolloException) {
        // Kept so the final when, rather than this block, picks the status.
        exception = e
    }

    return when {
        // A network exception is checked first, so it wins even when the response also carries
        // errors.
        exception is ApolloNetworkException -> com.netflix.nfgsdk.internal.stats.StatResults.aggregatedResult(StatsStatus.ERROR_NETWORK)
        // Only the errorType entry in each error's extensions is checked; one matching error is
        // enough to report ERROR_UNAVAILABLE.
        response?.hasErrors() == true && response?.errors?.firstOrNull{ it.extensions?.get("errorType") == "UNAVAILABLE" } != null -> com.netflix.nfgsdk.internal.stats.StatResults.aggregatedResult(StatsStatus.ERROR_UNAVAILABLE)
        else -> com.netflix.nfgsdk.internal.stats.StatResults.aggregatedResult(StatsStatus.ERROR_UNKNOWN)
    }
}
