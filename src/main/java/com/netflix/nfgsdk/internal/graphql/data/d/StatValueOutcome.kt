/*
 * Defines the GraphQL union NGPStat_StatValueOutcome: two members come from calls on other
 * objects, and the third is StatValueNotFoundError's type.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

object StatValueOutcome {
    private val type = UnionType(
            "NGPStat_StatValueOutcome",
            getId.JSONException.valueOf(),
            addStringToJson.NetworkError.AuthFailureError(),
            StatValueNotFoundError.typeDefinition
    )

    fun definition(): UnionType = type

    val typeDefinition: UnionType
        get() = definition()

}
