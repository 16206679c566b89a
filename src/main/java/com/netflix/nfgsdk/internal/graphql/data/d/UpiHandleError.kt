/*
 * Holds the GraphQL interface UPIHandleError, which UpiHandleModerationError and
 * UpiHandleUnavailableError implement.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.InterfaceType

object UpiHandleError {
    private val type = InterfaceType("UPIHandleError")

    fun definition(): InterfaceType = type

    val typeDefinition: InterfaceType
        get() = definition()

}
