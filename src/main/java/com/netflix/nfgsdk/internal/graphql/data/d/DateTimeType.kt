/*
 * Maps the GraphQL scalar DateTime to kotlin.Any, so no narrower Kotlin type is declared for it.
 * It also nests the FeatureUnavailable object type, which has no key fields or interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CustomScalarType
import com.apollographql.apollo3.api.ObjectType

class DateTimeType {
    companion object {
        val type = CustomScalarType("DateTime", "kotlin.Any")
    }
    class FeatureUnavailable {
        companion object {
            val type = ObjectType("FeatureUnavailable", listOf(), listOf())
        }
    }
}
