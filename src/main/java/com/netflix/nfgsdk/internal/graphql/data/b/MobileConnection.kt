/*
 * Holds the Apollo InterfaceType for the GraphQL Node interface, which the Account type in
 * NetworkError implements.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.InterfaceType

class MobileConnection {
  companion object {
    val type: InterfaceType = InterfaceType(
      name = "Node",
    )
  }
}
