/*
 * Runs device authentication start-up. It loads the DRM ids, obtains a device id, builds the
 * device ESN through EsnFactory, and starts the DRM setup, whose outcome comes back through
 * DrmReadyListener. Start-up can pause when no device id is held and the shared store read is
 * chosen: DeviceIdReadListener later calls onDeviceIdLoaded, which runs loadDrmIds. deviceId,
 * deviceEsn and noConnectionError are shared across these steps, and loadDrmIds must finish
 * building deviceEsn before onDrmReady reads it. Start-up ends by passing a Status to
 * values(Status), either a failure status or the one chosen in onDrmReady.
 */
package com.netflix.mediaclient.service.deviceauth;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.SystemClock;
import android.util.Log;

import com.netflix.cl.Logger;
import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.deviceauth.e.ServerError;
import com.netflix.mediaclient.service.deviceauth.e.WidevineIds;
import com.netflix.mediaclient.util.DrmUtils;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

public final class values extends com.netflix.mediaclient.service.AuthFailureError implements DeviceAuthAgent {
    final String packageName;
    /**
     * Null until it is set by values(String) or by the shared store read.
     * Request$ResourceLocationType uses null to decide whether the store read may come before the
     * ESN is built.
     */
    String deviceId;
    boolean forceEsnMigration;
    /**
     * Starts equal to forceEsnMigration at each start, and onDrmReady also sets it true when the
     * ESN needs migration. NoConnectionError() exposes it.
     */
    boolean noConnectionError;
    private final com.netflix.mediaclient.service.deviceauth.e.AuthFailureError errorHandler;
    private WidevineIds drmIds;
    /**
     * Set only by loadDrmIds, so ParseError() returns null until start-up has reached that step.
     */
    com.netflix.mediaclient.service.deviceauth.esn.DeviceEsn deviceEsn;

    public values(PlatformClientContext platformClientContext, String[] arrayOfString, com.netflix.mediaclient.service.deviceauth.e.AuthFailureError ngpDrmErrorHandler) {
        super(platformClientContext, arrayOfString);
        Integer.valueOf(35000);
        this.errorHandler = ngpDrmErrorHandler;
        // values_3 is used as the Context throughout this class; its package name tags the
        // listeners' log lines.
        this.packageName = this.values_3.getPackageName();
        // The ids are created for the device's current security level but are loaded only when
        // start-up runs.
        this.drmIds = new WidevineIds(DrmUtils.getSecurityLevel());
    }

    // Starts the agent: loads the DRM ids, then the device id and the DRM setup.
    @Override
    public final void Request$ResourceLocationType() {
        // A boolean read from the context for the key nf_drm_force_esn_migration. When it is true,
        // onDrmReady takes the migration branch regardless of the ESN check.
        this.forceEsnMigration = com.netflix.mediaclient.util.canSendEvent.JSONException(this.values_3, "nf_drm_force_esn_migration");
        this.noConnectionError = this.forceEsnMigration;
        com.netflix.mediaclient.util.canSendEvent.valueOf(this.values_3, "nf_drm_force_esn_migration");
        Status status = null;
        // A load that throws reports its failure and returns, so only a load that returns false
        // reaches the "drmIds load failure" branch below.
        boolean bool1 = true;
        long l1;
        long l2;
        try {
            l1 = SystemClock.elapsedRealtime();
            bool1 = this.drmIds.values();
            l2 = SystemClock.elapsedRealtime() - l1;
            Long.valueOf(l2);
        } catch (UnsupportedSchemeException e) {
            // Each failed load is reported to the error handler under the msl category and then
            // ends start-up through values(Status). A MediaDrm state problem maps to
            // DRM_FAILURE_MEDIADRM_STATE_EXCEPTION with canSendEvent; anything else maps to the
            // generic CDM code with eventAdded.
            this.errorHandler.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR, e);
            values(com.netflix.mediaclient.android.app.NetworkError.eventAdded);
            return;
        } catch (IllegalStateException e2) {
            this.errorHandler.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.DRM_FAILURE_MEDIADRM_STATE_EXCEPTION, e2);
            values(com.netflix.mediaclient.android.app.NetworkError.canSendEvent);
            return;
        } catch (Throwable e3) {
          this.errorHandler.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl,
                    StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR, e3);
          values(com.netflix.mediaclient.android.app.NetworkError.eventAdded);
          return;
        }
              Boolean.valueOf(bool1);
        String str = this.drmIds.JSONException;
        if (!bool1) {
          this.errorHandler.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl,
                    StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR,
                    new IllegalStateException("drmIds load failure"));
          values(com.netflix.mediaclient.android.app.NetworkError.eventAdded);
          return;
        }
        // With no device id yet, the checked flag chooses between building the ESN at once and
        // first reading the shared device id store. In the store case, status stays null here and
        // DeviceIdReadListener continues the work later.
        if (this.deviceId == null) {
            if (this.AuthFailureError_3.values(com.netflix.mediaclient.service.e.JSONException.class).ParseError()) {
                status = loadDrmIds();
            } else {
                long l = System.currentTimeMillis();
                NgpStoreApi ngpStoreApi = this.AuthFailureError_3.values();
                DeviceIdReadListener deviceIdListener = new DeviceIdReadListener(this, l);
                ngpStoreApi.readDeviceIdStore(new ParseError$5(deviceIdListener));
            }
        } else {
            status = loadDrmIds();
        }
        // status is null after loadDrmIds has started the DRM setup or while the store read is
        // pending, so only an immediate failure ends start-up here.
        if (status != null) {
            values(status);
        }
    }

    /**
     * Logs an ErrorOccurred config event built from status.valueOf(): the string form of its
     * NetworkError() value and its name(). When throwable is non-null its stack trace is included;
     * otherwise an empty string is used.
     */
    static void logStatusError(Status status, Throwable throwable) {
        Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.config, new ErrorDetails(String.valueOf(status.valueOf().NetworkError()), status.valueOf().name(), null, throwable == null ? "" : Log.getStackTraceString(throwable), null)));
    }

    // Returns the device ESN.
    @Override
    public final com.netflix.mediaclient.service.deviceauth.esn.DeviceEsn ParseError() {
        return this.deviceEsn;
    }

    @Override
    public final boolean NoConnectionError() {
        return this.noConnectionError;
    }

    // Returns a failure status, or null once the DRM setup has been started.
    final Status loadDrmIds() {
        try {
            long startTime = android.os.SystemClock.elapsedRealtime();
            // The ESN must exist before the DRM setup, because onDrmReady reads deviceEsn for the
            // migration check. A failure here returns its status to the caller, which passes it to
            // values(Status).
            this.deviceEsn = new com.netflix.mediaclient.service.deviceauth.esn.EsnFactory(this.values_3, Request(), this.drmIds).NetworkError();
            Long.valueOf(android.os.SystemClock.elapsedRealtime() - startTime);
        } catch (MediaDrm.MediaDrmStateException e2) {
            this.errorHandler.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.DRM_FAILURE_MEDIADRM_STATE_EXCEPTION, e2);
            return com.netflix.mediaclient.android.app.NetworkError.canSendEvent;
        } catch (Throwable e3) {
            this.errorHandler.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR, e3);
            return com.netflix.mediaclient.android.app.NetworkError.eventAdded;
        }
        try {
            // now becomes DrmReadyListener's start time for the readiness log.
            long now = System.currentTimeMillis();

            // the outcome is reported through the ready listener
            ServerError.JSONException(this.values_3, this.errorHandler, this, this.AuthFailureError_3.AuthFailureError(), new DrmReadyListener(this, now));
        } catch (UnsupportedSchemeException e) {
            // This failure ends start-up here directly, and the method still returns null, so
            // callers do not pass a second status to values(Status).
            Status result = com.netflix.mediaclient.android.app.NetworkError.eventAdded;
            result.valueOf();
            logStatusError(result, e);
            values(result);
        }
        return null;
    }

    // Returns the device type.
    @Override
    public final com.netflix.mediaclient.util.ParseError Request() {
        // The checks run in a fixed order and the first match wins. For example, a device that is
        // both a television and a tablet reports ANDROID_TV, and PHONE is returned only when no
        // check matches.
        if (ExtLogger.hasNoDisplay(this.values_3)) {
            return com.netflix.mediaclient.util.ParseError.ANDROID_STB;
        }
        if (ExtLogger.isTelevision(this.values_3)) {
            return com.netflix.mediaclient.util.ParseError.ANDROID_TV;
        }
        if (ExtLogger.isChromebook(this.values_3)) {
            return com.netflix.mediaclient.util.ParseError.CHROME_OS;
        }
        if (ExtLogger.isSmartDisplay(this.values_3)) {
            return com.netflix.mediaclient.util.ParseError.SMART_DISPLAY;
        }
        if (ExtLogger.isTablet(this.values_3)) {
            return com.netflix.mediaclient.util.ParseError.TABLET;
        }
        return com.netflix.mediaclient.util.ParseError.PHONE;
    }

    // Sets the device id.
    @Override
    public final void values(String str) {
        // Sets the in-memory id first, then writes a new blob to the shared store, stamped with
        // the current time and this app's package name as writer.
        this.deviceId = str;

        Context context = this.values_3;
        // write and store
        NgpStoreApi ngpStoreApi = this.AuthFailureError_3.values();
        NgpStoreApi.NgpDeviceIdStoreBlob ngpDeviceIdStoreBlob = new NgpStoreApi.NgpDeviceIdStoreBlob();
        ngpDeviceIdStoreBlob.deviceIdToken = str;
        ngpDeviceIdStoreBlob.creationTimeInMs = System.currentTimeMillis();
        ngpDeviceIdStoreBlob.writer = context.getPackageName();
        ngpStoreApi.writeDeviceIdStore(ngpDeviceIdStoreBlob);
    }

    // Stores the SSO token.
    @Override
    public final void valueOf(String str) {
        // Nothing is written when the checked flag's Request() is true. When it is false and no
        // device id is held, the token is dropped and a Throwable is reported instead, so the
        // device id must be set before the SSO token.
        if (!this.AuthFailureError_3.values(com.netflix.mediaclient.service.e.JSONException.class).Request()) {
            if (this.deviceId == null) {
                com.netflix.mediaclient.service.d.ClientLogging.AuthFailureError(new Throwable("Got ssoToken but missing deviceId."));
            } else {
                NgpStoreApi ngpStoreApi = this.AuthFailureError_3.values();
                Context context = this.values_3;
                NgpStoreApi.NgpSsoStoreBlob ngpSsoStoreBlob = new NgpStoreApi.NgpSsoStoreBlob();
                ngpSsoStoreBlob.creationTimeInMs = System.currentTimeMillis();
                ngpSsoStoreBlob.ssoToken = str;
                ngpSsoStoreBlob.writer = context.getPackageName();
                ngpStoreApi.writeSsoStore(ngpSsoStoreBlob);
            }
        }
    }

    // Returns the device id.
    @Override
    public final String eventAdded() {
        return this.deviceId;
    }

    @Override
    public final JSONException send() {
        return JSONException.DELAYED_VERIFY;
    }

    // Agent name.
    @Override
    public final String AuthFailureError() {
        return "deviceAuth";
    }

    // Continues the start-up after the shared device id store has been read.
    void onDeviceIdLoaded() {
        // Same follow-up as the synchronous path in Request$ResourceLocationType: a non-null
        // status from loadDrmIds ends start-up.
        Status status = loadDrmIds();
        if (status != null) {
            values(status);
        }
    }

    // Called once the DRM manager is ready; migrates the ESN when required.
    void onDrmReady() {
        // When this is true, the migration branch below is skipped even if migration is required
        // or forced.
        boolean isForceUpdateRequired = com.netflix.mediaclient.util.values.values(this.values_3);
        // Migration counts as required whenever the result for the current ESN is anything other
        // than NO_ESN_MIGRATION_L3.
        boolean esnMigrationRequired = DrmUtils.getEsnMigrationResult(this.deviceEsn) != EsnMigrationResult.NO_ESN_MIGRATION_L3;
        if (esnMigrationRequired || this.forceEsnMigration) {
            Boolean.valueOf(esnMigrationRequired);
            Boolean.valueOf(this.forceEsnMigration);
            this.noConnectionError = true;
        }
        if (this.noConnectionError && !isForceUpdateRequired) {
            // Example: migration is required and isForceUpdateRequired is false, so the ESN's
            // NoConnectionError() value is saved, logged, and start-up finishes with
            // removeExclusiveContext. With isForceUpdateRequired true, the same device finishes
            // with valueOf instead.
            DrmUtils.saveEsn(this.values_3, this.deviceEsn.NoConnectionError());
            Status statusVal = com.netflix.mediaclient.android.app.NetworkError.removeExclusiveContext;
            logStatusError(statusVal, null);
            values(statusVal);
            return;
        }
        values(com.netflix.mediaclient.android.app.NetworkError.valueOf);
    }

    // Reports a failed DRM setup.
    void onDrmError(Status status, Exception e) {
        status.valueOf();
        // e is null when this is called from DrmReadyListener.
        logStatusError(status, e);
        values(status);
    }
}
