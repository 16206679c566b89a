/*
 * Holds the Apollo schema entry for the GraphQL object type NGPLimits.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class LimitsType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPLimits"
        )
  }
}
