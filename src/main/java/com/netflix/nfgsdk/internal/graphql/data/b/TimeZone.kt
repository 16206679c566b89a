/*
 * Exposes the Apollo object type descriptor named RevokePushConsentResponse.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class TimeZone {
    companion object {
        val type = ObjectType(name = "RevokePushConsentResponse")
    }
}
