/*
 * Holds one Apollo ObjectType for the GraphQL type PublicIdentity, built once on first use.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object PublicIdentity {
    private val type = ObjectType("PublicIdentity")

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
