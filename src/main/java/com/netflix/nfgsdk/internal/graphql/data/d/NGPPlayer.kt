/*
 * Describes the GraphQL object type NGPPlayer with no key fields, and lists ErrorDetails.type as
 * an interface it implements.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class NGPPlayer {
    companion object {
        val type = ObjectType("NGPPlayer", listOf(), listOf(ErrorDetails.type))
    }
}
