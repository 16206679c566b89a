package com.netflix.nfgsdk.internal.cloudsave.db

/**
 * Holds the data of a cloud save slot: its id, content and sync state for a profile.
 */
data class Slot(
    val profileGuid: String,
    val slotId: String,
    val content: String?,
    val state: Int,
    val lastSnapshotId: String?,
    val requestUuid: String?,
    val remoteTimestamp: String?,
)
