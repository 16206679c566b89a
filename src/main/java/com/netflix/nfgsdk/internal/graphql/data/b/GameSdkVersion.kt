/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type UPIConfiguration in its companion.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class GameSdkVersion {
  companion object {
    val type: ObjectType = ObjectType(
      name = "UPIConfiguration",
    )
  }
}
