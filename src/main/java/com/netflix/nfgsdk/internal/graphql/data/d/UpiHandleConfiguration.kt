/*
 * Holds the GraphQL object UPIHandleConfiguration, declared to implement Node in the same way as
 * Account and Profile.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object UpiHandleConfiguration {
    private val type = ObjectType(
            name = "UPIHandleConfiguration",
            implements = listOf(Node.typeDefinition)
    )

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
