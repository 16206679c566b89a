/*
 * Apollo descriptor for GraphQL object NGPPublicUserLookupError, declared as implementing the
 * NoConnectionError interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class NGPPublicUserLookupError {
  companion object {
    val type: ObjectType = ObjectType("NGPPublicUserLookupError", implements = listOf(NoConnectionError.type))
  }
}
