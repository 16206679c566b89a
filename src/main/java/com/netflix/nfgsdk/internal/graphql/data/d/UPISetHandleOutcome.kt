/*
 * Describes the GraphQL union UPISetHandleOutcome, which has four members: UPISetHandleSuccess,
 * DeviceLocale, Esn and UPIHandleValidationError. Each member is referenced through its companion
 * type value.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

class UPISetHandleOutcome {
    companion object {
        val type =
            UnionType(
                "UPISetHandleOutcome",
                UPISetHandleSuccess.type,
                DeviceLocale.type,
                Esn.type,
                UPIHandleValidationError.type
            )
    }
}
