package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Optional

/**
 * Optional query parameters for configuration values.
 */
data class NGPSdkConfigParams(
  val androidParams: Optional<NGPAndroidSdkConfigParams> = Optional.Absent
)
