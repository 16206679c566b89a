/*
 * Describes the GraphQL object type NGPProfileSwitchSuccess, a member of NGPProfileSwitchOutcome,
 * with no key fields or interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class NGPProfileSwitchSuccess {
    companion object {
        val type = ObjectType("NGPProfileSwitchSuccess", listOf(), listOf())
    }
}
