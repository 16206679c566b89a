/*
 * Holds one Apollo ObjectType for the GraphQL type TestAllocation, reached through definition() or
 * typeDefinition.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object TestAllocation {
    private val type = ObjectType("TestAllocation")

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
