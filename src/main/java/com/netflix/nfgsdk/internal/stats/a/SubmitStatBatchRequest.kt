/*
 * Submits a batch of stored stats as one GraphQL mutation and maps the per-stat answers back to
 * submit results. The constructor turns every Stat into an NGPStat_SubmitStatValueInput in list
 * order and wraps them in a SubmitStatsBatchMutation, exposed as logger. AuthFailureError blocks
 * the calling thread in runBlocking while the mutation runs, then mapResults pairs each returned
 * entry with the Stat at the same index. Failures surface as a StatsException whose status
 * separates network, unavailable and internal errors.
 */
package com.netflix.nfgsdk.internal.stats.a

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation
import com.netflix.nfgsdk.internal.graphql.data.d.NGPStat_ArchivedStatDefinitionError
import com.netflix.nfgsdk.internal.graphql.data.d.NGPStat_SubmitStatValueInput
import com.netflix.nfgsdk.internal.graphql.data.d.NGPStat_SubmitStatValueSuccess
import com.netflix.nfgsdk.internal.graphql.data.d.NGPStat_UnknownStatDefinitionError
import com.netflix.nfgsdk.internal.stats.StatResults
import com.netflix.nfgsdk.internal.stats.StatsException
import com.netflix.nfgsdk.internal.stats.db.Stat
import kotlinx.coroutines.runBlocking

class SubmitStatBatchRequest(private val userAgent: UserAgent, private val statsList: List<Stat>) :
    SubmitStatWorkflow {
    /**
     * Sized to statsList up front and filled by init, which runs after this initializer because
     * Kotlin runs initializers and init blocks in declaration order.
     */
    private val data: MutableList<NGPStat_SubmitStatValueInput> = ArrayList(statsList.size)
    private val mLogger: SubmitStatsBatchMutation

    val logger: SubmitStatsBatchMutation
        get() = mLogger

    @Throws(StatsException::class, InterruptedException::class)
    override fun AuthFailureError(): List<Stats.SubmitStatResult> {
        return runBlocking {
            NetworkError.NetworkError(TAG, "executing SubmitStatsBatchRequest")
            for (stat in statsList) {
                NetworkError.NetworkError(TAG, stat.toString())
            }
            // Declared outside the try so the catch can read GraphQL errors from a response that
            // arrived but failed to unwrap; if the request itself throws, it stays null.
            var response: ApolloResponse<SubmitStatsBatchMutation.valueOf>? = null
            try {
                val graphQLRepository = userAgent.values()
                response = graphQLRepository.NetworkError(logger)
                // dataAssertNoErrors throws an ApolloException when the response carries errors or
                // no data, which sends control to the catch with response already set.
                return@runBlocking mapResults(response.dataAssertNoErrors.JSONException())
            } catch (e: ApolloException) {
                NetworkError.AuthFailureError(TAG, "ApolloException ${e.localizedMessage}")
                // Falls back to ERROR_INTERNAL unless the exception is a network one or a returned
                // error is marked UNAVAILABLE; a network failure takes priority over GraphQL
                // errors.
                var statsStatus = StatsStatus.ERROR_INTERNAL
                if (e is ApolloNetworkException) {
                    statsStatus = StatsStatus.ERROR_NETWORK
                } else if (!response?.errors.isNullOrEmpty()) {
                    // A GraphQL error of type UNAVAILABLE marks the service as unavailable
                    val unavailableError = response?.errors?.firstOrNull {
                        it.extensions?.get("errorType") == "UNAVAILABLE"
                    }
                    if (unavailableError != null) {
                        statsStatus = StatsStatus.ERROR_UNAVAILABLE
                    }
                }
                throw StatsException(statsStatus, "SubmitStatsBatchRequest threw an exception", e)
            }
        }
    }

    private fun mapResults(stats: List<SubmitStatsBatchMutation.NetworkError>?): List<Stats.SubmitStatResult> {
        val submittedStats: MutableList<Stats.SubmitStatResult> = ArrayList()
        // Results are matched to stats by position, so a missing list or a count mismatch, say
        // three stats sent and two entries back, marks all three ERROR_INTERNAL.
        if (stats == null || stats.size != statsList.size) {
            return StatResults.submitResults(StatsStatus.ERROR_INTERNAL, statsList)
        }
        val size = statsList.size
        for (i in 0 until size) {
            val stat = stats[i]
            val statClassName = stat.NetworkError()
            // The entry's type name from NetworkError() picks the status; only a success carries
            // an aggregated stat.
            if (statClassName == NGPStat_SubmitStatValueSuccess.type.name) {
                val aggregatedStat = AggregatedStat()
                val value = stat.values().JSONException()
                aggregatedStat.name = value?.AuthFailureError()
                // Casting through Number accepts any numeric type the response holds, such as Int
                // or Double, before converting to Long.
                aggregatedStat.value = (value?.NetworkError() as Number).toLong()
                submittedStats.add(
                    StatResults.submitResult(
                        StatsStatus.OK,
                        statsList[i],
                        aggregatedStat
                    )
                )
            } else if (statClassName == NGPStat_UnknownStatDefinitionError.type.name) {
                submittedStats.add(
                    StatResults.submitResult(
                        StatsStatus.ERROR_UNKNOWN_STAT,
                        StatResults.toStatItem(statsList[i])
                    )
                )
            } else if (statClassName == NGPStat_ArchivedStatDefinitionError.type.name) {
                submittedStats.add(
                    StatResults.submitResult(
                        StatsStatus.ERROR_ARCHIVED_STAT,
                        StatResults.toStatItem(statsList[i])
                    )
                )
            } else {
                // Any type name not matched above maps to ERROR_UNKNOWN, so every index still adds
                // exactly one result.
                submittedStats.add(
                    StatResults.submitResult(
                        StatsStatus.ERROR_UNKNOWN,
                        StatResults.toStatItem(statsList[i])
                    )
                )
            }
        }
        return submittedStats
    }

    init {
        // Inputs keep the order of statsList, which mapResults relies on when it pairs response
        // entries with stats by index.
        for (stat in statsList) {
            data.add(
                NGPStat_SubmitStatValueInput(
                    stat.name,
                    stat.value,
                    stat.uniqueKey
                )
            )
        }
        mLogger = SubmitStatsBatchMutation(data)
    }

    companion object {
        private const val TAG = "nf_SubmitStatBatchRequest"
    }
}
