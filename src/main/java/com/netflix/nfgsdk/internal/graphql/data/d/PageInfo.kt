/*
 * Holds the one Apollo ObjectType named "PageInfo", shared by definition() and typeDefinition.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object PageInfo {
    private val type = ObjectType("PageInfo")

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
