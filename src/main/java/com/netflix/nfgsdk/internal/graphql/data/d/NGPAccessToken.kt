/*
 * Exposes the GraphQL object type NGPAccessToken as a companion-level schema descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class NGPAccessToken {
    companion object {
        val type = ObjectType("NGPAccessToken")
    }
}
