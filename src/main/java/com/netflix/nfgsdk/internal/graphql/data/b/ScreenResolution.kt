/*
 * Exposes the Profile object type, declared as implementing the interface from
 * MobileConnection.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class ScreenResolution {
    companion object {
        val type = ObjectType(
            name = "Profile",
            implements = listOf(
                MobileConnection.type
            )
        )
    }
}
