package com.netflix.android.api.cloudsave

/**
 * Both sides of a slot conflict.
 */
class ConflictResolution(
    @JvmField var remote: ExtendedSlotInfo? = null,
    @JvmField var local: ExtendedSlotInfo? = null
)
