/*
 * Implements the MSL client's service-provider interface for the app: it hands out crypto
 * providers by key-exchange name, the persistent MslStore, the network settings in
 * MslRequestConfig, profile and user ids, and handles ESN migration, error logging, ESN saving and
 * logout. The constructor builds a default CryptoProviderAdapter and caches it under its own name.
 * NetworkError(keyxId) then returns cached adapters or creates new ones on demand. The
 * cryptoProviders map is the one piece of mutable shared state, and it is changed only in the
 * constructor and in that synchronized method.
 */
package com.netflix.mediaclient.service.msl;

import android.content.Context;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.DrmUtils;
import com.netflix.mediaclient.util.removeExclusiveContext;
import com.netflix.msl.client.e.values;
import com.netflix.msl.client.error.KeyRequestFailedException;

import java.util.HashMap;
import java.util.Map;

public final class MslClientServiceProviderImp implements values {
    private final Context context;
    private final UserAgent userAgent;
    /**
     * Adapters are keyed by the name each one reports from AuthFailureError.
     */
    private final Map<String, CryptoProviderAdapter> cryptoProviders = new HashMap<>();
    private final CryptoProviderAdapter defaultProvider;
    private final MslStore mslStore;
    private final MslRequestConfig mslRequest;
    private final com.netflix.mediaclient.service.deviceauth.e.AuthFailureError deviceAuth;
    private final com.netflix.mediaclient.android.app.NetworkError appState;

    public MslClientServiceProviderImp(
            final Context context,
            final UserAgent userAgent,
            final com.netflix.mediaclient.service.c.values networkAgent,
            final com.netflix.mediaclient.service.deviceauth.e.AuthFailureError listener,
            final com.netflix.mediaclient.android.app.NetworkError appStateMap) {
        this.userAgent = userAgent;
        this.context = context;
        this.deviceAuth = listener;
        appState = appStateMap;
        mslStore = new MslStore(context);
        // Caching the default adapter means a later request under its name returns this same
        // instance rather than a new one.
        defaultProvider = new CryptoProviderAdapter(com.netflix.mediaclient.service.deviceauth.e.ServerError.JSONException());
        cryptoProviders.put(defaultProvider.AuthFailureError(), defaultProvider);

        mslRequest = new MslRequestConfig(networkAgent);
    }

    @Override
    public synchronized com.netflix.msl.client.e.JSONException NetworkError(final String keyxId) {
        // Compares keyxId with each security level's name() exactly and case-sensitively; a null
        // keyxId matches nothing, so the method logs and returns null.
        final com.netflix.mediaclient.service.deviceauth.e.WidevineSecurityLevel factory = java.util.Arrays.stream(com.netflix.mediaclient.service.deviceauth.e.WidevineSecurityLevel.values())
                .filter(type -> type.name().equals(keyxId)).findFirst().orElse(null);
        if (factory == null) {
            Log.NoConnectionError("nf_msl_MslClientServiceProviderImp", "getCryptoManagerProvider:: crypto provider " + keyxId + " not supported!");
            return null;
        }
        CryptoProviderAdapter cryptoManagerProvider = cryptoProviders.get(keyxId);
        if (cryptoManagerProvider == null) {
            Log.NetworkError("nf_msl_MslClientServiceProviderImp", "getCryptoManagerProvider:: crypto provider " + keyxId + " supported, but need to create it first!");
            // Creation can fail and return null; then nothing is cached, null is returned, and the
            // next call for the same name tries again.
            final com.netflix.mediaclient.service.deviceauth.e.DrmManager manager = com.netflix.mediaclient.service.deviceauth.e.ServerError.AuthFailureError(factory);
            if (manager != null) {
                Log.NetworkError("nf_msl_MslClientServiceProviderImp", "getCryptoManagerProvider:: crypto provider " + keyxId + " supported and created!");
                cryptoManagerProvider = new CryptoProviderAdapter(manager);
                // The lookup above finds this entry only while the name the adapter reports equals
                // keyxId.
                cryptoProviders.put(cryptoManagerProvider.AuthFailureError(), cryptoManagerProvider);
            } else {
                Log.NoConnectionError("nf_msl_MslClientServiceProviderImp", "getCryptoManagerProvider:: crypto provider " + keyxId + " supported, but unable to create!");
            }
        } else {
            Log.NetworkError("nf_msl_MslClientServiceProviderImp", "getCryptoManagerProvider:: crypto provider " + keyxId + " cached!");
        }
        return cryptoManagerProvider;
    }

    @Override
    public String AuthFailureError() {
        // Reads the value saved under useragent_current_profile_id, passing null as the default;
        // NoConnectionError below asks userAgent instead, so the two may differ.
        return removeExclusiveContext.NetworkError(context, "useragent_current_profile_id", null);
    }

    @Override
    public String JSONException() {
        return userAgent.getMSLUserCredentialRegistry().ParseError();
    }

    @Override
    public com.netflix.msl.client.e.NetworkError Request() {
        return mslStore;
    }

    @Override
    public String NoConnectionError() {
        return userAgent.getCurrentProfileGuid();
    }

    @Override
    public void NetworkError() {
        // Set force ESN migration flag
        removeExclusiveContext.AuthFailureError(context, "nf_drm_force_esn_migration", true);
        // The flag above is stored before this branch, so it persists in both cases; a null
        // appState is treated like foreground and reported to deviceAuth as
        // MSL_WEA_ESN_MIGRATION_NEEDED.
        if (appState == null || appState.NoConnectionError()) {
            Log.NetworkError("nf_msl_MslClientServiceProviderImp", "ESN migration:: our app is in foreground, log error");
            deviceAuth.NetworkError(com.netflix.mediaclient.service.error.c.NetworkError.msl, StatusCode.MSL_WEA_ESN_MIGRATION_NEEDED, null);
        } else {
            // our app is in background, kill it and execute ESN migration on next app start
            Log.NetworkError("nf_msl_MslClientServiceProviderImp", "ESN migration:: our app is in background, kill it and execute ESN migration on next app start.");
            com.netflix.mediaclient.util.JSONException.ParseError((android.app.Application) context.getApplicationContext());
        }
    }

    @Override
    public String NoConnectionError(String keyxId) {
        // Returns keyxId unchanged.
        return keyxId;
    }

    @Override
    public com.netflix.msl.a.Request Request$ResourceLocationType() throws KeyRequestFailedException {
        // Builds the request through a fresh ServerError.JSONException() manager, not through the
        // cached defaultProvider; a KeyRequestFailedException reaches the caller.
        return com.netflix.mediaclient.service.deviceauth.e.ServerError.JSONException().AuthFailureError();
    }

    @Override
    public void AuthFailureError(String message) {
        // Wrapping the message in a new Throwable gives the logger a stack trace from this point.
        com.netflix.mediaclient.service.logging.values.AuthFailureError(new Throwable(message));
    }

    @Override
    public void JSONException(String message) {
        DrmUtils.saveEsn(context, message);
    }

    @Override
    public com.netflix.msl.client.e.JSONException values() {
        // The same default adapter is returned on every call, unlike the by-name lookup.
        return defaultProvider;
    }

    @Override
    public com.netflix.msl.client.e.Request valueOf() {
        return mslRequest;
    }

    @Override
    public void ParseError() {
        // Logout is left entirely to userAgent.
        userAgent.requestMslLogout();
    }
}
