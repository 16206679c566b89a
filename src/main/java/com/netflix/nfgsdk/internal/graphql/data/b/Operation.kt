/*
 * Holds the ObjectType for UPIHandleUnavailableError, which implements the types from eventAdded
 * and RemovedContext; Event lists it as a union member.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class Operation {
  companion object ParseError {
    val type: ObjectType = ObjectType(
      name = "UPIHandleUnavailableError",
      implements = listOf(
          eventAdded.type,
          RemovedContext.type,
      )
    )

    /**
     * Returns the same instance that is stored in type, so either can be used.
     */
    fun ParseError() = type
  }
}
