/*
 * Starts device authentication. eventAdded reads and clears a force-migration flag and loads the
 * Widevine ids. It then takes the device id either from memory or asynchronously from the shared
 * NGP store through DeviceIdReadCallback, or skips the store when a config flag says so, and
 * creates the ESN. createEsn starts the DRM manager with a DrmReadyCallback, and onDrmReady
 * decides whether ESN migration is needed. Each outcome ends as a Status handed to the inherited
 * JSONException, and failures are also sent to errorReporter. deviceId, esnResult and the
 * migration flags are package-visible so that the callback classes can read and write them. SSO
 * and device id tokens are also written back to the shared store.
 */
package com.netflix.mediaclient.service.deviceauth;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.SystemClock;

import com.netflix.cl.Logger;
import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.deviceauth.b.Request$ResourceLocationType;
import com.netflix.mediaclient.service.deviceauth.b.start;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.mediaclient.util.eventAdded;
import com.netflix.mediaclient.util.removeExclusiveContext;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.List;

public final class DeviceAuthAgentImpl extends com.netflix.mediaclient.service.AuthFailureError implements DeviceAuthAgent {
    /**
     * True when a forced migration was requested at startup, or when onDrmReady sees a changed
     * ESN. It is exposed through Request().
     */
    boolean esnMigrationNeeded;
    /**
     * Null until createEsn succeeds. It is read by onDrmReady and returned by ServerError().
     */
    com.netflix.mediaclient.service.deviceauth.c.JSONException esnResult;
    boolean forceEsnMigration;
    /**
     * Null means no id is known yet. It is filled by DeviceIdReadCallback or by
     * AuthFailureError(String).
     */
    String deviceId;
    private final com.netflix.mediaclient.service.deviceauth.b.JSONException errorReporter;
    final String packageName;
    private start widevineLoader;

    public DeviceAuthAgentImpl(PlatformClientContext platformClientContext, List<String> list, com.netflix.mediaclient.service.deviceauth.b.JSONException errorReporter) {
        super(platformClientContext, list);
        this.errorReporter = errorReporter;
        this.packageName = c_().getPackageName();
        this.widevineLoader = new start(eventAdded.JSONException());
        Log.ParseError("nf_deviceAuthAgent", "NGP Sdk Version=%s", "0.10.1");
    }

    @Override
    public final AuthFailureError TimeoutError() {
        return AuthFailureError.DELAYED_VERIFY;
    }

    @Override
    public final String AuthFailureError() {
        return "deviceAuth";
    }

    // Reports a failed status as a config error event.
    static void logStatusError(Status status, Throwable th) {
        // The error details carry the status code's numeric value as a string and the code's enum
        // name. th may be null, which is the case when onDrmReady or DrmReadyCallback reports.
        Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.config, new ErrorDetails(String.valueOf(status.NoConnectionError().AuthFailureError()), status.NoConnectionError().name(), null, Log.NetworkError(th), null)));
    }

    @Override
    public final com.netflix.mediaclient.util.Request$ResourceLocationType values() {
        // The checks run in a fixed order and the first match wins. A device that passes both the
        // STB and TV checks is therefore reported as ANDROID_STB. PHONE is returned only when
        // every check fails.
        Context context = NetworkError().ParseError();
        if (ExtLogger.AuthFailureError(context)) {
            return com.netflix.mediaclient.util.Request$ResourceLocationType.ANDROID_STB;
        }
        if (ExtLogger.JSONException(context)) {
            return com.netflix.mediaclient.util.Request$ResourceLocationType.ANDROID_TV;
        }
        if (ExtLogger.ParseError(context)) {
            return com.netflix.mediaclient.util.Request$ResourceLocationType.CHROME_OS;
        }
        if (ExtLogger.NetworkError(context)) {
            return com.netflix.mediaclient.util.Request$ResourceLocationType.SMART_DISPLAY;
        }
        if (ExtLogger.NoConnectionError(context)) {
            return com.netflix.mediaclient.util.Request$ResourceLocationType.TABLET;
        }
        return com.netflix.mediaclient.util.Request$ResourceLocationType.PHONE;
    }

    @Override
    public final void eventAdded() {
        boolean gotDrmIds;
        // One-shot flag: read it, then clear it.
        this.forceEsnMigration = removeExclusiveContext.AuthFailureError(c_(), "nf_drm_force_esn_migration");
        Log.AuthFailureError("nf_deviceAuthAgent", "Force ESN migration: %b", Boolean.valueOf(this.forceEsnMigration));
        // Setting this from the force flag lets Request() report a forced migration before the DRM
        // manager is ready.
        this.esnMigrationNeeded = this.forceEsnMigration;
        removeExclusiveContext.NetworkError(c_(), "nf_drm_force_esn_migration");
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            gotDrmIds = this.widevineLoader.NoConnectionError();
            Log.AuthFailureError("nf_deviceAuthAgent", "loadWidevineIds took=%d ms", Long.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
        } catch (UnsupportedSchemeException e) {
            Log.NoConnectionError("nf_deviceAuthAgent", e, "loadWidevineIds: UnsupportedSchemeException");
            this.errorReporter.AuthFailureError(com.netflix.mediaclient.service.error.b.NoConnectionError.msl, StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR, e);
            JSONException(com.netflix.mediaclient.android.app.ParseError.eventAdded);
            return;
        } catch (IllegalStateException e2) {
            Log.NoConnectionError("nf_deviceAuthAgent", e2, "loadWidevineIds: IllegalStateException");
            this.errorReporter.AuthFailureError(com.netflix.mediaclient.service.error.b.NoConnectionError.msl, StatusCode.DRM_FAILURE_MEDIADRM_STATE_EXCEPTION, e2);
            JSONException(com.netflix.mediaclient.android.app.ParseError.reinitForVppa);
            return;
        } catch (Throwable e3) {
            Log.NoConnectionError("nf_deviceAuthAgent", e3, "loadWidevineIds: IllegalStateException");
            this.errorReporter.AuthFailureError(com.netflix.mediaclient.service.error.b.NoConnectionError.msl, StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR, e3);
            JSONException(com.netflix.mediaclient.android.app.ParseError.eventAdded);
            return;
        }
        Log.NetworkError("nf_deviceAuthAgent", "loadWidevineIds: gotDrmIds: %s, systemId: %s", Boolean.valueOf(gotDrmIds), this.widevineLoader.AuthFailureError);
        // A false result with no exception is treated as a CDM failure, and a new
        // IllegalStateException is built just for the report.
        if (!gotDrmIds) {
            this.errorReporter.AuthFailureError(com.netflix.mediaclient.service.error.b.NoConnectionError.msl, StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR, new IllegalStateException("drmIds load failure"));
            JSONException(com.netflix.mediaclient.android.app.ParseError.eventAdded);
            return;
        }
        // This status stays null on both shared-storage branches, which report on their own. Only
        // the branch where deviceId is already in memory sets it.
        Status status = null;
        Log.NetworkError("nf_deviceAuthAgent", "buildDeviceIds");
        if (this.deviceId == null) {
            Log.ParseError("nf_deviceAuthAgent", "%s buildDeviceIdTokenAndEsn getting it from shared storage", this.packageName);
            // When this config check is true, the shared store is skipped and the ESN is created
            // right away without a device id.
            if (a_().AuthFailureError(com.netflix.mediaclient.service.a.ParseError.class).ServerError()) {
                Log.ParseError("nf_deviceAuthAgent", "%s fetchDeviceIdFromSharedStorage:: disabled", this.packageName);
                Status esnStatus = createEsn();
                // Only a failure is passed on here. On success createEsn returns null and the
                // final status comes later from onDrmReady.
                if (esnStatus != null) {
                    JSONException(esnStatus);
                }
            } else {
                // Asynchronous path: eventAdded returns right away and DeviceIdReadCallback
                // continues with createEsnAndReport once the read finishes. The start time is kept
                // only to log how long the read took.
                long currentTimeMillis = System.currentTimeMillis();
                NgpStoreApi api = a_().ParseError();
                DeviceIdReadCallback callback = new DeviceIdReadCallback(this, currentTimeMillis);
                api.readDeviceIdStore(new values$5(callback));
            }
        } else {
            // Reached when deviceId was already set, for example by AuthFailureError(String)
            // before startup ran.
            status = createEsn();
        }
        if (status != null) {
            Log.NoConnectionError("nf_deviceAuthAgent", "buildDeviceIds report failure during service startup " + status);
            JSONException(status);
        }
    }

    // Creates the ESN, then starts the DRM manager; returns a failure status or null.
    final Status createEsn() {
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // esnResult is replaced only on success. On an exception the earlier value is kept.
            this.esnResult = new com.netflix.mediaclient.service.deviceauth.c.AuthFailureError(NetworkError().ParseError(), values(), this.widevineLoader).AuthFailureError();
            Log.AuthFailureError("nf_deviceAuthAgent", "createESN took=%d ms", Long.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
        } catch (MediaDrm.MediaDrmStateException e) {
            Log.NoConnectionError("nf_deviceAuthAgent", e, "MediaDrmStateException:");
            this.errorReporter.AuthFailureError(com.netflix.mediaclient.service.error.b.NoConnectionError.msl, StatusCode.DRM_FAILURE_MEDIADRM_STATE_EXCEPTION, e);
            return com.netflix.mediaclient.android.app.ParseError.reinitForVppa;
        } catch (Throwable th) {
            this.errorReporter.AuthFailureError(com.netflix.mediaclient.service.error.b.NoConnectionError.msl, StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR, th);
            return com.netflix.mediaclient.android.app.ParseError.eventAdded;
        }
        try {
            Log.NetworkError("nf_deviceAuthAgent", "::init createCryptoInstance ");
            long currentTimeMillis = System.currentTimeMillis();
            // The callback later calls onDrmReady when the manager is ready, or handleStatus on
            // failure. The start time feeds the readiness log.
            Request$ResourceLocationType.NoConnectionError(NetworkError().ParseError(), this.errorReporter, this, a_().JSONException(), new DrmReadyCallback(this, currentTimeMillis));
        } catch (UnsupportedSchemeException e) {
            Log.NoConnectionError("nf_deviceAuthAgent", e, "::init: Failed to create MSL crypto registry");
            handleStatus(com.netflix.mediaclient.android.app.ParseError.eventAdded, e);
        }
        return null;
    }

    /**
     * Sends the status as a config error event and then hands it to JSONException. exception may
     * be null.
     */
    final void handleStatus(Status status, Exception exception) {
        Log.AuthFailureError("nf_deviceAuthAgent", "Handling not delayed init crypto status %s", status.NoConnectionError());
        logStatusError(status, exception);
        JSONException(status);
    }

    final void onDrmReady() {
        // When this check is true, migration is skipped even if it is needed.
        boolean skipMigration = com.netflix.mediaclient.util.values.AuthFailureError(NetworkError().ParseError());
        c_();
        NetworkError migrationState = eventAdded.NoConnectionError(this.esnResult);
        Log.AuthFailureError("nf_deviceAuthAgent", "ESN migration state: %s", migrationState);
        // Any migration state other than NO_ESN_MIGRATION_L3 counts as a change.
        boolean esnChanged = migrationState != NetworkError.NO_ESN_MIGRATION_L3;
        if (esnChanged || this.forceEsnMigration) {
            Log.AuthFailureError("nf_deviceAuthAgent", "Has ESN changed: %b or force ESN migration: %b", Boolean.valueOf(esnChanged), Boolean.valueOf(this.forceEsnMigration));
            // Only ever set to true here, never reset, so a flag set at startup survives.
            this.esnMigrationNeeded = true;
        }
        // Example: state NO_ESN_MIGRATION_L3 with no force flag leaves esnMigrationNeeded false,
        // so this branch reports ParseError.ParseError and no migration step runs.
        if (!this.esnMigrationNeeded || skipMigration) {
            JSONException(com.netflix.mediaclient.android.app.ParseError.ParseError);
            return;
        }
        // On the migration path the status is also logged as a config error event before it is
        // reported, unlike the no-migration branch.
        eventAdded.ParseError(c_(), this.esnResult.Request$ResourceLocationType());
        Status status = com.netflix.mediaclient.android.app.ParseError.removeExclusiveContext;
        logStatusError(status, null);
        JSONException(status);
    }

    /**
     * Continues startup for the asynchronous device id path, reporting only a failure status just
     * as eventAdded does.
     */
    final void createEsnAndReport() {
        Status status = createEsn();
        if (status != null) {
            JSONException(status);
        }
    }

    @Override
    public final void NoConnectionError(String ssoToken) {
        // Uses a different config check from the ServerError() check that eventAdded uses to skip
        // the store read.
        if (a_().AuthFailureError(com.netflix.mediaclient.service.a.ParseError.class).Request()) {
            Log.ParseError("nf_deviceAuthAgent", "%s onSsoTokenReceived:: disabled", this.packageName);
            return;
        }
        // Without a device id the token is not stored, and a handled exception is logged instead.
        if (this.deviceId == null) {
            Log.NoConnectionError("nf_deviceAuthAgent", "setSsoToken called but deviceId is missing.");
            Log.NetworkError("nf_log_ex", "logHandledExceptionWithoutCrashingInDebug %s", "Got ssoToken but missing deviceId.");
            com.netflix.mediaclient.service.logging.values.AuthFailureError(new Throwable("Got ssoToken but missing deviceId."));
            return;
        }
        Log.ParseError("nf_deviceAuthAgent", "%s setSsoToken saving to shared storage", this.packageName);
        NgpStoreApi api = a_().ParseError();
        Context context = c_();
        // The blob records the write time and the writing package along with the token.
        NgpStoreApi.NgpSsoStoreBlob ngpSsoStoreBlob = new NgpStoreApi.NgpSsoStoreBlob();
        ngpSsoStoreBlob.creationTimeInMs = System.currentTimeMillis();
        ngpSsoStoreBlob.ssoToken = ssoToken;
        ngpSsoStoreBlob.writer = context.getPackageName();
        api.writeSsoStore(ngpSsoStoreBlob);
    }

    @Override
    public final String Request$ResourceLocationType() {
        return this.deviceId;
    }

    @Override
    public final com.netflix.mediaclient.service.deviceauth.c.JSONException ServerError() {
        return this.esnResult;
    }

    @Override
    public final boolean Request() {
        return this.esnMigrationNeeded;
    }

    @Override
    public final void AuthFailureError(String deviceIdToken) {
        Log.ParseError("nf_deviceAuthAgent", "Device ID already exists: %s and we just received it in MSL http response header: %s", this.deviceId, deviceIdToken);
        this.deviceId = deviceIdToken;
        Context context = c_();
        NgpStoreApi api = a_().ParseError();
        NgpStoreApi.NgpDeviceIdStoreBlob ngpDeviceIdStoreBlob = new NgpStoreApi.NgpDeviceIdStoreBlob();
        ngpDeviceIdStoreBlob.deviceIdToken = deviceIdToken;
        ngpDeviceIdStoreBlob.creationTimeInMs = System.currentTimeMillis();
        ngpDeviceIdStoreBlob.writer = context.getPackageName();
        api.writeDeviceIdStore(ngpDeviceIdStoreBlob);
    }
}
