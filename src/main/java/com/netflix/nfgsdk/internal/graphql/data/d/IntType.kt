/*
 * Maps the GraphQL scalar Int to the Kotlin type kotlin.Int.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CustomScalarType

class IntType {
    companion object {
        val type = CustomScalarType("Int", "kotlin.Int")
    }
}
