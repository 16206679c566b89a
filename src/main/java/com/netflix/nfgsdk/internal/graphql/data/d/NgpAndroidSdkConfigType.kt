/*
 * Holds the ObjectType for NGPAndroidSdkConfig, built once and returned unchanged by every getType
 * call.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

public class NgpAndroidSdkConfigType {
  public companion object Type {
    private val objectType = ObjectType(
      name = "NGPAndroidSdkConfig"
    )

    public fun getType(): ObjectType = objectType
  }
}
