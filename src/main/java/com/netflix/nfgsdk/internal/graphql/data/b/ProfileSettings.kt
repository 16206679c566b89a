/*
 * Exposes the Apollo object type descriptor NGPStat_ArchivedStatDefinitionError.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class ProfileSettings {
    companion object {
        val type = ObjectType(name = "NGPStat_ArchivedStatDefinitionError")
    }
}
