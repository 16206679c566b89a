/*
 * Holds the Apollo schema entry for the GraphQL object type UPIHandle.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class UpiHandleType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "UPIHandle"
        )
  }
}
