/*
 * Maps the GraphQL scalar Boolean to the Kotlin type kotlin.Boolean.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CustomScalarType

class BooleanType {
    companion object {
        val type = CustomScalarType("Boolean", "kotlin.Boolean")
    }
}
