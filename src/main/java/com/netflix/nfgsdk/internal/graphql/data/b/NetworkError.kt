/*
 * Holds the ObjectType for Account and declares that it implements the Node interface from
 * MobileConnection.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class NetworkError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "Account",
      implements = listOf(
          MobileConnection.type,
      )
    )
  }
}
