/*
 * Pairs the Apollo object type AlertDialog with a nested interface type AlertDialogAction, each
 * reachable through its class's companion type field.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.InterfaceType
import com.apollographql.apollo3.api.ObjectType

class Request {
    companion object {
        val type = ObjectType(name = "AlertDialog")
    }
    class ResourceLocationType {
        companion object {
            val type = InterfaceType(name = "AlertDialogAction")
        }
    }
}
