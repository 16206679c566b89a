/*
 * Holds the GraphQL object UPIHandleUnavailableError, which implements the same two interfaces as
 * UpiHandleModerationError and is a member of UpiHandleAvailabilityOutcome's union.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object UpiHandleUnavailableError {
    private val type = ObjectType(
            name = "UPIHandleUnavailableError",
            implements = listOf(NoConnectionError.AuthFailureError.NetworkError(), UpiHandleError.typeDefinition)
    )

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
