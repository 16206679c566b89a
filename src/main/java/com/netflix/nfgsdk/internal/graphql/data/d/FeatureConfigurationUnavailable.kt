/*
 * Describes the GraphQL object type FeatureConfigurationUnavailable, a member of the
 * UPIHandleConfigurationOutcome union, with no key fields or interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class FeatureConfigurationUnavailable {
    companion object {
        val type = ObjectType("FeatureConfigurationUnavailable", listOf(), listOf())
    }
}
