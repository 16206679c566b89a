/*
 * Keeps one Apollo ObjectType named "AlertDialog", which both definition() and typeDefinition
 * return.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

object AlertDialog {
    private val type = ObjectType("AlertDialog")

    fun definition(): ObjectType = type

    val typeDefinition: ObjectType
        get() = definition()

}
