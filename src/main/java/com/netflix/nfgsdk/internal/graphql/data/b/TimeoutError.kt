/*
 * Exposes the Apollo object type descriptor named FeatureUnavailable.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class TimeoutError {
    companion object {
        val type = ObjectType(name = "FeatureUnavailable")
    }
}
