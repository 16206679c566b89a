package com.netflix.mediaclient.service.deviceauth;

/**
 * Whether the device's ESN changed since it was last saved: no migration, or a migration from one
 * Widevine L3 ESN to another.
 */
public enum EsnMigrationResult {
    NO_ESN_MIGRATION_L3,
    ESN_MIGRATION_L3_2_L3
}
