package com.netflix.android.api.cloudsave

import android.util.Base64

/**
 * A slot as base64 text, as the game and the server carry it, with the version (the server's
 * stamp or id) it was read at.
 */
class ExtendedSlotInfo(
    @JvmField var version: String?,
    @JvmField var base64String: String?
) : SlotInfo(base64String?.let { Base64.decode(it, Base64.NO_WRAP) }) {
    constructor(base64String: String?) : this(null, base64String)
}
