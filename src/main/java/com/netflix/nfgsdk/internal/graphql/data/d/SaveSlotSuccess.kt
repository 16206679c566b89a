/*
 * Describes the GraphQL object NGPProgress_SaveSlotSuccess; the schema name carries a prefix that
 * the Kotlin name drops.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object SaveSlotSuccess {
    private val type = ObjectType("NGPProgress_SaveSlotSuccess")

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
