/*
 * Pairs a cloud save status with a list of slot id strings.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus

data class SlotIdsResponse(
    val responseStatus: CloudSaveStatus,
    val slotIds: List<String>,
)
