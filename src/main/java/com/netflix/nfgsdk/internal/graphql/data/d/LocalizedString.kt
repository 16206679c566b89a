/*
 * Exposes the GraphQL interface type LocalizedString as a companion-level schema descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.InterfaceType

class LocalizedString {
    companion object {
        val type = InterfaceType("LocalizedString")
    }
}
