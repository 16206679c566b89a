/*
 * Exposes the GraphQL interface ErrorOutcome, which NGPPublicUserNotFoundError and
 * UPIHandleValidationError both implement.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.InterfaceType

class ErrorOutcome {
    companion object {
        val type = InterfaceType("ErrorOutcome")
    }
}
