/*
 * Holds the GraphQL object UPIHandleModerationError, which implements two interfaces: one returned
 * by a call on another object, and UPIHandleError.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object UpiHandleModerationError {
    private val type = ObjectType(
            name = "UPIHandleModerationError",
            implements = listOf(NoConnectionError.AuthFailureError.NetworkError(), UpiHandleError.typeDefinition)
    )

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
