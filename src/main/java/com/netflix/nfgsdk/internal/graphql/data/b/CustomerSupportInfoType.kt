/*
 * Holds the Apollo schema descriptor for the GraphQL object CustomerSupportInfo, which implements
 * nothing.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class CustomerSupportInfoType {
  companion object Schema {
    public val type: ObjectType = ObjectType(
      name = "CustomerSupportInfo"
    )
  }

}
