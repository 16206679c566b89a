/*
 * Holds the GraphQL interface Node, which Account, Profile and UpiHandleConfiguration list as
 * implemented.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.InterfaceType

object Node {
    private val type = InterfaceType("Node")

    fun definition(): InterfaceType = type

    val typeDefinition: InterfaceType
        get() = definition()

}
