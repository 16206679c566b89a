/*
 * Exposes the Apollo object type descriptor named PublicIdentity.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class Severed {
    companion object {
        val type = ObjectType(name = "PublicIdentity")
    }
}
