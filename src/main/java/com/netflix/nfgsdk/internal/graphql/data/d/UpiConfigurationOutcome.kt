/*
 * Defines the GraphQL union UPIConfigurationOutcome with two members, each returned by a call on
 * another object; neither member type is declared in this file.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

object UpiConfigurationOutcome {
    private val type = UnionType(
            "UPIConfigurationOutcome",
            Tracked.JSONException.NetworkError(),
            `Request$ResourceLocationType`.values.AuthFailureError()
    )

    fun definition(): UnionType = type

    val typeDefinition: UnionType
        get() = definition()

}
