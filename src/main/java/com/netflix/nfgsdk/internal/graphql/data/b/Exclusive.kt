/*
 * Holds the ObjectType for NGPSSOLoginFailure, a member of the union built in InputKind.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class Exclusive {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPSSOLoginFailure",
    )
  }
}
