package com.netflix.nfgsdk.internal.g

import com.netflix.mediaclient.NetworkError as SdkLog
import com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation

/**
 * The allocation logger: writes each synthetic test allocation (test id and cell) to the log.
 */
internal object values {
    fun values(allocations: List<AllocateSyntheticTestsMutation.AuthFailureError>) {
        allocations.forEach { SdkLog.NetworkError("nf_synthetic_allocation", "test ${it.JSONException()} cell ${it.valueOf()}") }
    }
}
