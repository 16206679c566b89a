/*
 * Submits a batch of stored stats to the server as one GraphQL mutation and turns the reply into
 * one SubmitStatResult per stat. The constructor maps each Stat to a StatInput and builds the
 * mutation once, so the mutation inputs and statsList share the same order. submitStats runs the
 * request synchronously, and toSubmitResults pairs each response item with the stat at the same
 * index. A failure of the request itself surfaces as a StatsException carrying a StatsStatus,
 * while per-stat outcomes come back inside the result list.
 */
package com.netflix.nfgsdk.internal.stats.d

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.Stats.SubmitStatResult
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.c.e.c.b.FetchMode
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation
import com.netflix.nfgsdk.internal.graphql.data.b.Device
import com.netflix.nfgsdk.internal.graphql.data.b.DeviceLocale
import com.netflix.nfgsdk.internal.graphql.data.b.ProfileSettings
import com.netflix.nfgsdk.internal.graphql.data.b.StatInput
import com.netflix.nfgsdk.internal.stats.StatsException
import com.netflix.nfgsdk.internal.stats.StatsMapper
import com.netflix.nfgsdk.internal.stats.db.Stat

import kotlinx.coroutines.runBlocking

internal class ParseError(
    private val userAgent: UserAgent,
    private val statsList: List<Stat>,
    private val profileGuid: String?,
) : StatsSubmitter {
    /**
     * Keeps the order of statsList, which toSubmitResults relies on when it pairs results with
     * stats by index.
     */
    private val statInputs = statsList.map {
        StatInput(it.name, it.value, it.uniqueKey)
    }

    internal val mutation = SubmitStatsBatchMutation(statInputs)

    override fun submitStats(): List<SubmitStatResult> {
        // runBlocking makes the caller's thread wait until the mutation completes or fails.
        return runBlocking {
            Log.d(TAG, "executing SubmitStatsBatchRequest")
            statsList.forEach {
                Log.d(TAG, it.toString())
            }

            // Declared outside the try so the catch can inspect GraphQL errors from a response
            // that arrived but failed dataAssertNoErrors.
            var apolloResponse: ApolloResponse<SubmitStatsBatchMutation.Data>? = null
            try {
                val client = userAgent.apolloClient
                apolloResponse =
                    client.mutate(
                        mutation = mutation,
                        fetchMode = FetchMode.NORMAL,
                        playProfileGuid = profileGuid
                    )
                // dataAssertNoErrors throws an ApolloException when the response has errors or no
                // data, so such replies reach the catch below with apolloResponse already set.
                toSubmitResults(apolloResponse!!.dataAssertNoErrors.results)
            } catch (e: ApolloException) {
                Log.e(TAG, "ApolloException ${e.localizedMessage}")
                // default error status for all other errors
                var errorStatus = StatsStatus.ERROR_INTERNAL
                // A transport failure maps to ERROR_NETWORK. For any other exception the response
                // errors are checked: an entry whose errorType extension is UNAVAILABLE gives
                // ERROR_UNAVAILABLE, and anything else stays ERROR_INTERNAL.
                if (e is ApolloNetworkException) {
                    errorStatus = StatsStatus.ERROR_NETWORK
                } else if (!apolloResponse?.errors.isNullOrEmpty()) {
                    val unavailableError =
                        apolloResponse!!.errors!!.firstOrNull { error ->
                            (error.extensions?.get("errorType") == "UNAVAILABLE")
                        }

                    if (unavailableError != null) {
                        errorStatus = StatsStatus.ERROR_UNAVAILABLE
                    }
                }

                throw StatsException(
                    errorStatus,
                    "SubmitStatsBatchRequest threw an exception",
                    e
                )
            }
        }
    }

    private fun toSubmitResults(results: List<SubmitStatsBatchMutation.Item?>?): List<SubmitStatResult> {
        // A missing list or a count mismatch means results can't be paired by index, so every stat
        // fails; for example, 3 stats and 2 results give 3 ERROR_INTERNAL results.
        if (results == null || results.size != statsList.size) {
            Log.e(
                TAG,
                "Result list size ${results?.size} does not match input list size ${statsList.size}"
            )
            return StatsMapper.allFailed(StatsStatus.ERROR_INTERNAL, statsList)
        }

        val submitResults = mutableListOf<SubmitStatResult>()
        statsList.indices.forEach { ix ->
            val item = results[ix]
            // The typename of each item selects that stat's status; only the DeviceLocale case
            // carries the server's aggregated value back.
            when (item!!.__typename) {
                DeviceLocale.type().name -> {
                    val statFragment = item.statFragment.aggregatedStat
                    val updatedAggregateStat =
                        AggregatedStat(statFragment?.name!!, (statFragment?.value as Number).toLong())
                    submitResults += StatsMapper.toResult(
                        StatsStatus.OK,
                        StatsMapper.toInputStat(statsList[ix]),
                        updatedAggregateStat
                    )
                }

                Device.type().name -> {
                    submitResults += StatsMapper.toResult(
                        StatsStatus.ERROR_UNKNOWN_STAT,
                        StatsMapper.toInputStat(statsList[ix])
                    )
                }

                ProfileSettings.type().name -> {
                    submitResults += StatsMapper.toResult(
                        StatsStatus.ERROR_ARCHIVED_STAT,
                        StatsMapper.toInputStat(statsList[ix])
                    )
                }

                else -> {
                    // An unrecognised typename still yields a result, so the output keeps one
                    // entry per input stat.
                    Log.e(TAG, "Unknown typename: ${item.__typename}")
                    submitResults += StatsMapper.toResult(
                        StatsStatus.ERROR_UNKNOWN,
                        StatsMapper.toInputStat(statsList[ix])
                    )
                }
            }
        }

        return submitResults
    }

    companion object {
        private const val TAG = "nf_SubmitStatBatchRequest"
    }
}
