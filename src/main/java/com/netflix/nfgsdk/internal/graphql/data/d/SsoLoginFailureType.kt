/*
 * Holds the ObjectType for NGPSSOLoginFailure, created once and returned by each getType call.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

public class SsoLoginFailureType {
  public companion object Type {
    private val objectType = ObjectType(
      name = "NGPSSOLoginFailure"
    )

    public fun getType(): ObjectType = objectType
  }
}
