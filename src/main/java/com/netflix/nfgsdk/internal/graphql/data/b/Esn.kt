/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type PageInfo in its companion.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class Esn {
  companion object {
    val type: ObjectType = ObjectType(
      name = "PageInfo",
    )
  }
}
