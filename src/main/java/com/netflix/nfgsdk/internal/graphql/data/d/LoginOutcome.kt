/*
 * Defines the GraphQL union LoginOutcome with three members: two returned by calls on other
 * objects, plus SignupRequired's type.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

object LoginOutcome {
    private val type = UnionType(
            "LoginOutcome",
            removeContext.NetworkError.NetworkError(),
            start.JSONException.valueOf(),
            SignupRequired.typeDefinition
    )

    fun definition(): UnionType = type

    val typeDefinition: UnionType
        get() = definition()

}
