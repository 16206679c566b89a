/*
 * Carries device details as a GraphQL input object, with each field wrapped in Optional.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Optional

/**
 * Each field defaults to Optional.Absent, so callers set only what they know; passing memoryInMB =
 * Optional.Present(4096) leaves the other seven fields Absent.
 */
public data class NGPAndroidSdkConfigParams(
  val memoryInMB: Optional<Int?> = Optional.Absent,
  val manufacturer: Optional<String?> = Optional.Absent,
  val modelName: Optional<String?> = Optional.Absent,
  val osApi: Optional<Int?> = Optional.Absent,
  val chipset: Optional<String?> = Optional.Absent,
  val chipsetHardware: Optional<String?> = Optional.Absent,
  val formFactor: Optional<String?> = Optional.Absent,
  val nrdpDeviceModel: Optional<String?> = Optional.Absent
)
