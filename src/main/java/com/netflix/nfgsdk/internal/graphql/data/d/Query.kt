/*
 * Exposes the GraphQL object type Query as a companion-level schema descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class Query {
    companion object {
        val type = ObjectType("Query")
    }
}
