package com.netflix.android.api.cloudsave

/**
 * Which side of a slot conflict is kept; the game passes the value.
 */
enum class CloudSaveResolution(val value: Int) {
    KEEP_LOCAL(0),
    KEEP_REMOTE(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): CloudSaveResolution =
            values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("unknown CloudSaveResolution $value")
    }
}
