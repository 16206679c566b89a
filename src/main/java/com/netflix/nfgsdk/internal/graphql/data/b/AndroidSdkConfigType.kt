/*
 * Holds the Apollo schema entry for the GraphQL object type NGPAndroidSdkConfig, which implements
 * no interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class AndroidSdkConfigType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPAndroidSdkConfig"
        )
  }
}
