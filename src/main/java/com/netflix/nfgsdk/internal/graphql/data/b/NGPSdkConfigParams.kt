/*
 * Carries androidParams, which defaults to Optional.Absent and is left out unless a value is
 * given.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.Optional

data class NGPSdkConfigParams(
  public val androidParams: Optional<dumpExlusiveSessions> = Optional.Absent
)
