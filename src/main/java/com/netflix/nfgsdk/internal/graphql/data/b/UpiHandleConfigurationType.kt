/*
 * Declares the GraphQL object UPIHandleConfiguration, which implements MobileConnection.type like
 * NGPAuthenticatedUser and ConsumerCountry.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class UpiHandleConfigurationType {
  companion object Schema {
    public val type: ObjectType = ObjectType(
      name = "UPIHandleConfiguration",
      implements = listOf(MobileConnection.type)
    )
  }

}
