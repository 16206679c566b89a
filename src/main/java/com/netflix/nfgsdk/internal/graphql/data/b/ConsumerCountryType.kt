/*
 * Declares the GraphQL object ConsumerCountry, which also lists MobileConnection.type as a type it
 * implements.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class ConsumerCountryType {
  companion object Schema {
    public val type: ObjectType = ObjectType(
      name = "ConsumerCountry",
      implements = listOf(MobileConnection.type)
    )
  }

}
