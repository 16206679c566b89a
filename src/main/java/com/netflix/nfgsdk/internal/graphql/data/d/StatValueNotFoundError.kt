/*
 * Holds the GraphQL object NGPStat_StatValueNotFoundError, one of the three members of the
 * StatValueOutcome union.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object StatValueNotFoundError {
    private val type = ObjectType("NGPStat_StatValueNotFoundError")

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
