/*
 * Exposes the Apollo object type descriptor named NGPSignupRequired.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class Tracked {
    companion object {
        val type = ObjectType(name = "NGPSignupRequired")
    }
}
