/*
 * Describes the GraphQL union UPIHandleConfigurationOutcome, which has two members:
 * DeepLinkInput.type and FeatureConfigurationUnavailable.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

class UPIHandleConfigurationOutcome {
    companion object {
        val type =
            UnionType("UPIHandleConfigurationOutcome", DeepLinkInput.type, FeatureConfigurationUnavailable.type)
    }
}
