/*
 * Holds the GraphQL object NGPSignupRequired, which LoginOutcome lists as one of its union
 * members.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object SignupRequired {
    private val type = ObjectType("NGPSignupRequired")

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
