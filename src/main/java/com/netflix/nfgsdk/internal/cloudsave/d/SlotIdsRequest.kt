package com.netflix.nfgsdk.internal.cloudsave.d

import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressGetSlotIdsQuery as NgpProgressGetSlotIds

/**
 * Asks the server for the ids of the current profile's slots. A failed connection gives
 * ERROR_NETWORK and no ids, which the caller treats as recoverable; other failures are thrown.
 */
internal class SlotIdsRequest(private val userAgent: UserAgent) {
    suspend fun build(): SlotIdsResponse = try {
        val slots = userAgent.values().NetworkError(NgpProgressGetSlotIds()).dataAssertNoErrors.values()
        SlotIdsResponse(CloudSaveStatus.OK, slots.map { it.valueOf() })
    } catch (e: ApolloNetworkException) {
        SlotIdsResponse(CloudSaveStatus.ERROR_NETWORK, emptyList())
    }
}
