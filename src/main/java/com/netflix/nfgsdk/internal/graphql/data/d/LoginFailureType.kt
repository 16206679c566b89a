/*
 * Holds the schema object type LoginFailure, created once when the companion is first used and
 * returned by getType.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

public class LoginFailureType {
  public companion object Type {
    private val objectType = ObjectType(
      name = "LoginFailure"
    )

    public fun getType(): ObjectType = objectType
  }
}
