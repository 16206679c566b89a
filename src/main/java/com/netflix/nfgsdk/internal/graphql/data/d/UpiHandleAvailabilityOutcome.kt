/*
 * Defines the GraphQL union UPIHandleAvailabilityOutcome over three members: one returned by a
 * call on another object, plus UpiHandleUnavailable and UpiHandleUnavailableError.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

object UpiHandleAvailabilityOutcome {
    private val type = UnionType(
            "UPIHandleAvailabilityOutcome",
            prepareForSending.NetworkError.AuthFailureError(),
            UpiHandleUnavailable.typeDefinition,
            UpiHandleUnavailableError.typeDefinition
    )

    fun definition(): UnionType = type

    val typeDefinition: UnionType
        get() = definition()

}
