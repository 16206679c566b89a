/*
 * Holds one Apollo ObjectType for the GraphQL type UPIHandle, created once on first access.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object UpiHandle {
    private val type = ObjectType("UPIHandle")

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
