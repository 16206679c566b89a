/*
 * Holds the Apollo ObjectType for the GraphQL type "Profile", declared to implement Node, so
 * building it reads Node's type first.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object Profile {
    private val type = ObjectType(
            name = "Profile",
            implements = listOf(Node.typeDefinition)
    )

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
