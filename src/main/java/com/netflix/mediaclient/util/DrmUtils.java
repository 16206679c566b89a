package com.netflix.mediaclient.util;

import android.content.Context;

import java.util.UUID;

public final class DrmUtils {
    public static final UUID WIDEVINE_UUID = com.netflix.mediaclient.d.c.valueOf.valueOf;

    // The security level is always reported as Widevine L3.
    public static synchronized com.netflix.mediaclient.service.deviceauth.e.WidevineSecurityLevel getSecurityLevel() {
        return com.netflix.mediaclient.service.deviceauth.e.WidevineSecurityLevel.WIDEVINE_L3;
    }

    public static void setSecurityLevelL3(com.netflix.mediaclient.d.c.valueOf valueOf) {
        // Fails with a named error instead of a bare NullPointerException below.
        if (valueOf == null) {
            throw new IllegalStateException("MediaDrm is null");
        }
        valueOf.AuthFailureError("securityLevel", "L3");
    }

    public static com.netflix.mediaclient.service.deviceauth.EsnMigrationResult getEsnMigrationResult(com.netflix.mediaclient.service.deviceauth.esn.DeviceEsn esn) {
        // A missing ESN holder reports no migration instead of throwing.
        if (esn == null) {
            return com.netflix.mediaclient.service.deviceauth.EsnMigrationResult.NO_ESN_MIGRATION_L3;
        }
        // A null first ESN means no migration, but a null second ESN with a non-null first counts
        // as a migration, since equals returns false for null.
        String firstEsn = esn.NoConnectionError();
        String secondEsn = esn.ServerError();
        // A migration is reported only when the two ESN values differ.
        if (firstEsn == null || firstEsn.equals(secondEsn)) {
            return com.netflix.mediaclient.service.deviceauth.EsnMigrationResult.NO_ESN_MIGRATION_L3;
        }
        return com.netflix.mediaclient.service.deviceauth.EsnMigrationResult.ESN_MIGRATION_L3_2_L3;
    }

    public static void saveEsn(Context context, String str) {
        canSendEvent.values(context, "nf_drm_esn", str);
    }
}
