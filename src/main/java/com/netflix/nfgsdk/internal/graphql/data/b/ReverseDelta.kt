/*
 * Exposes the UPIHandleUnavailable object type, declared as implementing the interface from
 * eventAdded.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class ReverseDelta {
    companion object {
        val type = ObjectType(
            name = "UPIHandleUnavailable",
            implements = listOf(
                eventAdded.type
            )
        )
    }
}
