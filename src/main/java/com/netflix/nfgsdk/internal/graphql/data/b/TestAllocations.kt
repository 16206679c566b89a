/*
 * Exposes the Apollo object type descriptor for the root Query type.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class TestAllocations {
    companion object {
        val type = ObjectType(name = "Query")
    }
}
