/*
 * Holds the one Apollo ObjectType named "Image", which definition() and typeDefinition both
 * return.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object Image {
    private val type = ObjectType("Image")

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
