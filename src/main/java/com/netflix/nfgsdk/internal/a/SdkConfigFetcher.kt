package com.netflix.nfgsdk.internal.a

import com.apollographql.apollo3.api.Optional
import com.netflix.nfgsdk.internal.graphql.a.valueOf
import com.netflix.nfgsdk.internal.graphql.data.d.NGPSdkConfigParams
import com.netflix.nfgsdk.internal.graphql.data.d.reportOnDiscreteEvent
import com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery

/**
 * Fetches the SDK config for this device: the ngpSdkConfig query with the device's details.
 */
class SdkConfigFetcher(private val configInput: reportOnDiscreteEvent, private val graphQLRepository: valueOf) {

    /** The config the server answered; throws when the answer carries errors or no data. */
    suspend fun JSONException(): NgpSdkConfigQuery.valueOf =
        graphQLRepository.NetworkError(NgpSdkConfigQuery(NGPSdkConfigParams(Optional.present(configInput)))).dataAssertNoErrors.AuthFailureError()
}
