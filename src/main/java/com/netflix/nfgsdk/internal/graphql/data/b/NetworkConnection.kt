/*
 * Declares the union NGPStat_SubmitStatValueOutcome with three members, including the success type
 * held by DeviceLocale.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class NetworkConnection {
  companion object {
    val type: UnionType = UnionType(
      "NGPStat_SubmitStatValueOutcome",
      DeviceLocale.type,
      Device.type,
      ProfileSettings.type,
    )
  }
}
