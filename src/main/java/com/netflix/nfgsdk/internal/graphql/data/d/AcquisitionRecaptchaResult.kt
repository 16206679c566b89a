/*
 * Holds a token, error and duration; each defaults to Absent so it can be left out.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Optional

data class AcquisitionRecaptchaResult(
    val token: Optional<String?> = Optional.Absent,
    val error: Optional<String?> = Optional.Absent,
    val durationMs: Optional<Int?> = Optional.Absent
)
