/*
 * Queries aggregated stat data for a name and turns the outcome into a Stats.AggregatedStatResult.
 * A successful query returns from inside the try block, choosing a status from the result's type
 * name. Any ApolloException is caught and mapped to a status instead. The response is kept in an
 * outer variable so that its GraphQL errors can still be examined after a failure.
 */
package com.netflix.nfgsdk.internal.stats.d

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.nfgsdk.internal.graphql.data.b.CLContext
import com.netflix.nfgsdk.internal.graphql.data.b.DeepLinkInput
import com.netflix.nfgsdk.internal.graphql.data.b.Device
import com.netflix.nfgsdk.internal.stats.JSONException as StatsJSONException

import kotlinx.coroutines.CoroutineScope

// Fetches the aggregated stat with the given name and maps the response to a result.
internal suspend fun CoroutineScope.fetchAggregatedStat(statName: String, service: NoConnectionError): Stats.AggregatedStatResult {
    // Set only after the query call returns, so it stays null when that call throws.
    var response: ApolloResponse<*>? = null
    // The try block ends in return, so error only ever receives a caught ApolloException.
    val error = try {
        val statsQuery = com.netflix.nfgsdk.internal.graphql.data.LeaderboardInfoQuery(statName)
        val queryResponse = service.AuthFailureError().NoConnectionError()
                .JSONException(statsQuery)
        response = queryResponse
        // dataAssertNoErrors throws an ApolloException when the response has errors or no data,
        // which sends control to the catch with response already set.
        val aggregatedStat = queryResponse.dataAssertNoErrors.JSONException()
        val typeName = aggregatedStat?.NoConnectionError()
        // A null or unmatched type name falls through to ERROR_UNKNOWN.
        return when (typeName) {
            DeepLinkInput.NetworkError.AuthFailureError().name -> {
                val statFragment = aggregatedStat!!.AuthFailureError().NoConnectionError()
                // The value is read as a Number and widened to Long, so an Int 42 gives 42 and a
                // Double 3.9 gives 3.
                val value = (statFragment?.JSONException() as Number).toLong()
                StatsJSONException.NetworkError.AuthFailureError(StatsStatus.OK, AggregatedStat(statFragment!!.AuthFailureError(), value))
            }
            Device.NoConnectionError.JSONException().name -> StatsJSONException.NetworkError.NoConnectionError(StatsStatus.ERROR_UNKNOWN_STAT)
            CLContext.ParseError.AuthFailureError().name -> StatsJSONException.NetworkError.NoConnectionError(StatsStatus.ERROR_STAT_VALUE_NOT_FOUND)
            else -> StatsJSONException.NetworkError.NoConnectionError(StatsStatus.ERROR_UNKNOWN)
        }
    } catch (e: ApolloException) {
        e
    }
    return when (error) {
        is ApolloNetworkException -> StatsJSONException.NetworkError.NoConnectionError(StatsStatus.ERROR_NETWORK)
        else -> {
            // A response error of type UNAVAILABLE is reported apart from unknown failures.
            val failedResponse = response
            // Any error whose errorType extension equals UNAVAILABLE gives ERROR_UNAVAILABLE,
            // while a null response or one with only other errors gives ERROR_UNKNOWN.
            if (failedResponse != null && failedResponse.hasErrors() &&
                    failedResponse.errors?.find { it.extensions?.get("errorType") == "UNAVAILABLE" } != null) {
                StatsJSONException.NetworkError.NoConnectionError(StatsStatus.ERROR_UNAVAILABLE)
            } else {
                StatsJSONException.NetworkError.NoConnectionError(StatsStatus.ERROR_UNKNOWN)
            }
        }
    }
}
