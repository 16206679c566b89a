/*
 * Exposes the GraphQL object type NGPStat_UnknownStatDefinitionError as a companion-level schema
 * descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class NGPStat_UnknownStatDefinitionError {
    companion object {
        val type = ObjectType("NGPStat_UnknownStatDefinitionError")
    }
}
