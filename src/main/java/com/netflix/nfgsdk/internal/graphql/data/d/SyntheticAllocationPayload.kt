/*
 * An input payload of app, OS and SDK version details in which every field defaults to
 * Optional.Absent.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Optional

public data class SyntheticAllocationPayload(
  val appVersion: Optional<String?> = Optional.Absent,
  val appVersionState: Optional<AppVersionState?> = Optional.Absent,
  val osVersion: Optional<String?> = Optional.Absent,
  val sdkVersion: Optional<String?> = Optional.Absent
)
