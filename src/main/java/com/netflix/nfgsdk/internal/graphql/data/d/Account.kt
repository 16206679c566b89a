/*
 * Holds the one Apollo ObjectType for the GraphQL type "Account", which is declared to implement
 * Node.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object Account {
    private val type = ObjectType(
            name = "Account",
            implements = listOf(Node.typeDefinition)
    )

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
