/*
 * Exposes the GraphQL interface type AlertDialogAction as a companion-level schema descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.InterfaceType

class AlertDialogAction {
    companion object {
        val type = InterfaceType("AlertDialogAction")
    }
}
