package com.netflix.nfgsdk.internal.cloudsave.db

enum class SlotState {
    REMOTE, LOCAL, CONFLICT;

    companion object {
        /**
         * Converts integer to SlotState enum value
         * @param value integer representation of enum
         * @return corresponding SlotState value or null if not found
         */
        fun fromInt(value: Int): SlotState? {
            // Matches on ordinal, so reordering entries changes what stored integers mean.
            return values().find { it.ordinal == value }
        }
    }
}
