/*
 * Holds the Apollo schema entry for the GraphQL object type NGPProfile.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class ProfileType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPProfile"
        )
  }
}
