/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type PushDeviceInfoOutput in its
 * companion.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class OsVersion {
  companion object {
    val type: ObjectType = ObjectType(
      name = "PushDeviceInfoOutput",
    )
  }
}
