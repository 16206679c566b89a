/*
 * Exposes the GraphQL object type UPIConfiguration as a companion-level schema descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class UPIConfiguration {
    companion object {
        val type = ObjectType("UPIConfiguration")
    }
}
