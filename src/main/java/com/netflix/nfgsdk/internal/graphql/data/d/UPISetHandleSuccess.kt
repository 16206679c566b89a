/*
 * Describes the GraphQL object type UPISetHandleSuccess, a member of UPISetHandleOutcome, with no
 * key fields or interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class UPISetHandleSuccess {
    companion object {
        val type = ObjectType("UPISetHandleSuccess", listOf(), listOf())
    }
}
