/*
 * Declares the union UPIHandleConfigurationOutcome over the type from toJsonArray and the
 * FeatureConfigurationUnavailable type held by EventSender.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class LoggingEnvelope {
  companion object {
    val type: UnionType = UnionType(
      "UPIHandleConfigurationOutcome",
      toJsonArray.type,
      EventSender.type,
    )
  }
}
