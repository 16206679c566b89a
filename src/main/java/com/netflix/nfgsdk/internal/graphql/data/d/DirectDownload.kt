/*
 * Exposes the GraphQL object type DirectDownload as a companion-level schema descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class DirectDownload {
    companion object {
        val type = ObjectType("DirectDownload")
    }
}
