/*
 * Describes the GraphQL object type UPIHandleValidationError, which implements ErrorOutcome and
 * UpiHandleError.typeDefinition and is one of the UPISetHandleOutcome members.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class UPIHandleValidationError {
    companion object {
        val type =
            ObjectType("UPIHandleValidationError", listOf(), listOf(ErrorOutcome.type, UpiHandleError.typeDefinition))
    }
}
