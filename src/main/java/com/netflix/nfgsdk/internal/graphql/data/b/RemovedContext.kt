/*
 * Exposes the Apollo interface type descriptor named UPIHandleError.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.InterfaceType

class RemovedContext {
    companion object {
        val type = InterfaceType(name = "UPIHandleError")
    }
}
