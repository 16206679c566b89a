/*
 * Holds the Apollo ObjectType for FeatureConfigurationUnavailable, which LoggingEnvelope lists as
 * a union member.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class EventSender {
  companion object {
    val type: ObjectType = ObjectType(
      name = "FeatureConfigurationUnavailable",
    )
  }
}
