/*
 * Declares the union NGPLimitsResult over the types from getCurrentTimeInMs and getPlatform, kept
 * in the companion of `NetflixAppPlatform$NetflixAppPlatformImpl`.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class `NetflixAppPlatform$NetflixAppPlatformImpl` {
  companion object {
    val type: UnionType = UnionType(
      "NGPLimitsResult",
      getCurrentTimeInMs.type,
      getPlatform.type,
    )
  }
}
