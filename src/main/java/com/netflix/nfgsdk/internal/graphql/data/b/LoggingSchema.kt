/*
 * Declares the union NGPPublicUserOutcome with three members, including the
 * NGPPublicUserNotFoundError type held by JsonSerializer.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class LoggingSchema {
  companion object {
    val type: UnionType = UnionType(
      "NGPPublicUserOutcome",
      addJsonSerializerToJson.type,
      JsonSerializer.type,
      toJSONObject.type,
    )
  }
}
