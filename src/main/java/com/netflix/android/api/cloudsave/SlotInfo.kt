package com.netflix.android.api.cloudsave

/**
 * The bytes of a save slot.
 */
open class SlotInfo(@JvmField var dataBytes: ByteArray? = null)
