/*
 * Declares the GraphQL object type NGPPlayer for Apollo, recording that it implements the
 * interface type held by MobileConnection.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class PlayerType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPPlayer",
          implements = listOf(
              MobileConnection.type
          )
        )
  }
}
