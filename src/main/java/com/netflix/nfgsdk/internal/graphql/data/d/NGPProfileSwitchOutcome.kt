/*
 * Describes the GraphQL union NGPProfileSwitchOutcome, which has three members: flush.type,
 * resetState.type and NGPProfileSwitchSuccess.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

class NGPProfileSwitchOutcome {
    companion object {
        val type =
            UnionType("NGPProfileSwitchOutcome", flush.type, resetState.type, NGPProfileSwitchSuccess.type)
    }
}
