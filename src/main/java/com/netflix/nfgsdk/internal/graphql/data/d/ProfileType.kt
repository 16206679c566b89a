/*
 * Holds the object type NGPProfile as one instance, built once and shared through getType.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

public class ProfileType {
  public companion object Type {
    private val objectType = ObjectType(
      name = "NGPProfile"
    )

    public fun getType(): ObjectType = objectType
  }
}
