/*
 * Exposes, through its companion, the Apollo ObjectType descriptor for the GraphQL type
 * NGPStat_SubmitStatValueSuccess.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class DeviceLocale {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPStat_SubmitStatValueSuccess",
    )
  }
}
