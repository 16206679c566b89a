/*
 * Holds the GraphQL object UPIHandleUnavailable; unlike UpiHandleUnavailableError, it implements
 * only the interface returned by a call on another object, not UPIHandleError.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object UpiHandleUnavailable {
    private val type = ObjectType(
            name = "UPIHandleUnavailable",
            implements = listOf(NoConnectionError.AuthFailureError.NetworkError())
    )

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
