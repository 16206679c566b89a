/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type NGPSdkConfig in its companion.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class MaturityLevel {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPSdkConfig",
    )
  }
}
