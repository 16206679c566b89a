/*
 * Abstract client base that builds its key stores, token store, auth data, IO context and loggers
 * from a settings object at construction, then serves the Request and ServerError interface
 * methods by delegating to the token store, the callback or a fresh helper object per call.
 * Subclasses supply the crypto context, the two crypto-context maps and the URL; buildAuth
 * combines them with the token store, and both the constructor and setTokenStore use it, so
 * replacing the store also rebuilds authData. The constructor loads keys from the keyset, then
 * hands authData to the token store, and only then runs the optional migration step.
 * Request-sending methods report a boot failure through the callback before rethrowing any error,
 * and handleEntityMismatch does its clearing work at most once per instance.
 */
package com.netflix.msl.client;

import android.content.Context;

import com.netflix.mediaclient.service.user.canSendEvent;
import com.netflix.mediaclient.service.webclient.model.leafs.game.RenewSSOTokenResponse;
import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.EsnMigrationFailedNoNetworkException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.MslKeyExchangeException;
import com.netflix.msl.b.EventSender;
import com.netflix.msl.client.b.NoConnectionError;
import com.netflix.msl.client.e.values;
import com.netflix.msl.client.error.KeyRequestFailedException;
import com.netflix.msl.io.VolleyError;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NetworkError implements Request, ServerError {
    private com.netflix.msl.client.a.JSONException tokenStore;
    private AuthFailureError authData;
    /**
     * Set by each request-sending call to the handler it creates, so it refers to the most recent
     * one, not to all of them.
     */
    private NoConnectionError handler;
    private com.netflix.msl.b.values logger;
    public final com.netflix.msl.client.e.NoConnectionError settings;
    public final values callback;
    public final com.netflix.msl.d.AuthFailureError fallbackKeys;
    public final com.netflix.msl.d.AuthFailureError primaryKeys;
    private com.netflix.mediaclient.service.user.b.JSONException userState;
    /**
     * Guards handleEntityMismatch; it is set to true once and never reset, so the mismatch
     * handling runs at most once for this instance.
     */
    private AtomicBoolean handled = new AtomicBoolean(false);
    private com.netflix.msl.io.valueOf ioContext;
    private EventSender extLogger;
    private Context context;
    /**
     * Sole member of the message-type set passed to buildAuth by both the constructor and
     * setTokenStore.
     */
    protected final VolleyError defaultEntity = VolleyError.NetworkError;

    protected abstract Map<com.netflix.msl.a.NoConnectionError, com.netflix.msl.a.JSONException> getEntityMap();

    protected abstract com.netflix.msl.d.ParseError createCryptoContext() throws MslEntityAuthException, MslCryptoException, KeyRequestFailedException;

    protected abstract Map<com.netflix.msl.d.values, com.netflix.msl.d.NoConnectionError> primaryKeyMap();

    public abstract URL getUrl(String str, Object obj);

    public NetworkError(com.netflix.msl.client.e.NoConnectionError settings, values callback) throws EsnMigrationFailedNoNetworkException, MslEntityAuthException, MslCryptoException, KeyRequestFailedException {
        this.settings = settings;
        this.context = settings.JSONException();
        this.callback = callback;
        this.userState = new com.netflix.mediaclient.service.user.b.JSONException(settings);
        com.netflix.msl.f.AuthFailureError.NetworkError(new com.netflix.msl.f.NoConnectionError());
        this.ioContext = new com.netflix.msl.io.NoConnectionError();
        this.extLogger = new EventSender(new com.netflix.msl.b.ServerError());
        this.settings.NoConnectionError();
        this.primaryKeys = new com.netflix.msl.client.a.NoConnectionError(this.settings, this.callback);
        this.fallbackKeys = new com.netflix.msl.client.a.ParseError(this.settings, this.callback);
        this.logger = new com.netflix.msl.b.values(this.ioContext);
        this.tokenStore = new com.netflix.msl.client.a.JSONException(this.context, callback, this.ioContext);
        // The double-brace set passed as messageTypes holds exactly one element, defaultEntity
        // (VolleyError.NetworkError).
        this.authData = buildAuth(createCryptoContext(), this.tokenStore, primaryKeyMap(), getEntityMap(), this.ioContext, new HashSet<VolleyError>() {
            {
                add(NetworkError.this.defaultEntity);
            }
        });
        this.settings.Request$ResourceLocationType();
        com.netflix.msl.client.e.ParseError keysetData = this.settings.ParseError();
        // ECC keys go to the fallback store, RSA keys to the primary store
        com.netflix.msl.client.e.AuthFailureError fallbackData = keysetData.JSONException(com.netflix.msl.client.e.AuthFailureError.NetworkError.ECC);
        // A null result means the keyset has no ECC entry; the fallback store is then left without
        // keys.
        if (fallbackData != null) {
            fallbackData.JSONException();
            this.fallbackKeys.ParseError(fallbackData.JSONException().name(), fallbackData.NoConnectionError());
        }
        com.netflix.msl.client.e.AuthFailureError primaryData = keysetData.JSONException(com.netflix.msl.client.e.AuthFailureError.NetworkError.RSA);
        if (primaryData != null) {
            primaryData.JSONException();
            this.primaryKeys.ParseError(primaryData.JSONException().name(), primaryData.NoConnectionError());
        }
        // At least one of the two key types must be present; this check comes after both stores
        // have had the chance to load, so construction fails only when neither entry exists.
        if (fallbackData == null && primaryData == null) {
            throw new IllegalArgumentException("Provided MSL keys does NOT support ECC or RSA. This should NOT happen!");
        }
        // The token store receives authData only after the keys are loaded and authData is built.
        this.tokenStore.ParseError(this.authData);
        // Migration runs only when this settings flag is true; if it is false, construction ends
        // here with the token store left as it is.
        if (this.settings.Request$ResourceLocationType()) {
            try {
                this.tokenStore.values();
                com.netflix.msl.client.d.AuthFailureError.NetworkError(this).NetworkError();
                this.tokenStore.ServerError();
                this.callback.AuthFailureError("ESN migration success.");
            } catch (EsnMigrationFailedException | MslEntityAuthException | MslCryptoException | KeyRequestFailedException e) {
                // When callback.valueOf().NetworkError() is false (the branch the log text labels
                // no network), the constructor reports settings.AuthFailureError() to the callback
                // and throws, so no instance is produced; otherwise it clears the tokens and
                // construction completes.
                if (!this.callback.valueOf().NetworkError()) {
                    this.callback.JSONException(this.settings.AuthFailureError());
                    this.callback.AuthFailureError("ESN migration failed, no network!");
                    throw new EsnMigrationFailedNoNetworkException();
                }
                // Same three-call clearing sequence as clearTokens and handleEntityMismatch.
                this.tokenStore.JSONException();
                this.tokenStore.ParseError();
                this.tokenStore.NoConnectionError();
                this.callback.AuthFailureError("ESN migration failed!");
            }
        }
    }

    /**
     * Passes the crypto context, the token store as error context, both crypto-context maps, the
     * IO context and the message-type set to a new AuthFailureError.ParseError builder in that
     * order; the final ParseError() call produces the AuthFailureError stored as authData.
     */
    private static AuthFailureError buildAuth(com.netflix.msl.d.ParseError jsonCryptoContext, com.netflix.msl.f.valueOf errorContext, Map<com.netflix.msl.d.values, com.netflix.msl.d.NoConnectionError> primaryMasterTokenProtectedUserIdTokenCryptoContexts, Map<com.netflix.msl.a.NoConnectionError, com.netflix.msl.a.JSONException> tokenCryptoContexts, com.netflix.msl.io.valueOf ioContext, Set<VolleyError> messageTypes) {
        AuthFailureError dm = new AuthFailureError.ParseError().NoConnectionError(jsonCryptoContext).NetworkError(errorContext).ParseError(primaryMasterTokenProtectedUserIdTokenCryptoContexts).AuthFailureError(tokenCryptoContexts).NoConnectionError(ioContext).AuthFailureError(messageTypes).ParseError();
        return dm;
    }

    public final com.netflix.msl.client.e.NoConnectionError getSettings() {
        return this.settings;
    }

    public final EventSender getExtLogger() {
        return this.extLogger;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Runs only when callback.valueOf().NetworkError() is true; it gathers the boot URL and the
     * names of the primary and, if present, fallback key types into a local map, then logs
     * "Appboot failed" through the callback.
     */
    private void reportAppBoot(String url) {
        if (!this.callback.valueOf().NetworkError()) {
            return;
        }
        com.netflix.msl.client.e.AuthFailureError primary2 = this.settings.ParseError().NetworkError();
        com.netflix.msl.client.e.AuthFailureError fallback2 = this.settings.ParseError().NoConnectionError();
        String appbootUrl = url;
        // The no-ESN request path passes null here, which is recorded as "default".
        if (appbootUrl == null) {
            appbootUrl = "default";
        }
        Map<String, Object> raw = new HashMap<>();
        raw.put("appBootUrl", appbootUrl);
        String primaryKey = primary2.ParseError().name();
        if (raw == null) {
            raw = new HashMap<>();
        }
        raw.put("primaryKeyType", primaryKey);
        if (fallback2 != null) {
            String fallbackKey = fallback2.ParseError().name();
            if (raw == null) {
                raw = new HashMap<>();
            }
            raw.put("fallbackKeyType", fallbackKey);
        }
        this.callback.AuthFailureError("Appboot failed");
    }

    /**
     * tokenStore is assigned before the rebuild, so if createCryptoContext throws, the new store
     * stays in place while authData still refers to the previous one.
     */
    public final void setTokenStore(com.netflix.msl.client.a.JSONException tokenStore) throws MslEntityAuthException, MslCryptoException, KeyRequestFailedException {
        this.tokenStore = tokenStore;
        this.authData = buildAuth(createCryptoContext(), this.tokenStore, primaryKeyMap(), getEntityMap(), this.ioContext, new HashSet<VolleyError>() {
            {
                add(NetworkError.this.defaultEntity);
            }
        });
    }

    public final com.netflix.msl.client.a.JSONException getTokenStore() {
        return this.tokenStore;
    }

    public final values getCallback() {
        return this.callback;
    }

    public final com.netflix.msl.client.b.ParseError getUserState() {
        return this.userState;
    }

    public final com.netflix.msl.d.AuthFailureError getPrimaryKeys() {
        return this.primaryKeys;
    }

    /**
     * Returns the same userState object as getUserState, typed as a different interface.
     */
    public final com.netflix.msl.client.b.Request getReinitState() {
        return this.userState;
    }

    public final AuthFailureError getAuthData() {
        return this.authData;
    }

    public final com.netflix.msl.io.valueOf getIoContext() {
        return this.ioContext;
    }

    public final com.netflix.msl.b.values getLogger() {
        return this.logger;
    }

    public final void clearTokens() {
        this.tokenStore.JSONException();
        this.tokenStore.ParseError();
        this.tokenStore.NoConnectionError();
    }

    @Override
    public final boolean JSONException(String esn, String ourJson) {
        if (this.tokenStore.NoConnectionError(ourJson) != null) {
            return true;
        }
        com.netflix.msl.j.valueOf oldToken = this.tokenStore.NoConnectionError(esn);
        if (oldToken == null) {
            return false;
        }
        try {
            this.tokenStore.NetworkError(ourJson, oldToken);
            return true;
        } catch (MslException e) {
            return false;
        }
    }

    @Override
    public final com.netflix.msl.j.valueOf NetworkError(String esn) {
        return this.tokenStore.NoConnectionError(esn);
    }

    @Override
    public final void AuthFailureError(String name, String value) throws MslException {
        this.tokenStore.AuthFailureError(name, value);
    }

    @Override
    public final org.json.JSONObject AuthFailureError(org.json.JSONObject msl, List<Object> headers) throws MslException, MslErrorException, IOException, org.json.JSONException {
        NoConnectionError requestHandler = new NoConnectionError(this);
        this.handler = requestHandler;
        try {
            return requestHandler.ParseError(msl, headers);
        } catch (Throwable t) {
            reportAppBoot(null);
            throw t;
        }
    }

    @Override
    public final org.json.JSONObject NoConnectionError(String esn, org.json.JSONObject msl, List<Object> headers) throws MslException, MslErrorException, IOException, org.json.JSONException {
        NoConnectionError requestHandler = new NoConnectionError(this);
        this.handler = requestHandler;
        try {
            return requestHandler.NetworkError(esn, msl, headers);
        } catch (Throwable t) {
            reportAppBoot(esn);
            throw t;
        }
    }

    @Override
    public final org.json.JSONObject ParseError(Long mslCryptoContextId, Long entityAuthDataSystemId) throws org.json.JSONException {
        return NoConnectionError.JSONException(mslCryptoContextId, entityAuthDataSystemId, null);
    }

    @Override
    public final org.json.JSONObject JSONException(Long mslCryptoContextId, Long entityAuthDataSystemId, byte[] ciphertext) throws org.json.JSONException {
        return NoConnectionError.JSONException(mslCryptoContextId, entityAuthDataSystemId, ciphertext);
    }

    @Override
    public final RenewSSOTokenResponse ParseError(byte[] mslMessage, Map<String, String> httpHeaders, String requestBody, com.netflix.msl.h.NoConnectionError unpacker, List<Object> usedResources) throws IOException, MslException, MslErrorException {
        com.netflix.msl.client.b.AuthFailureError client = new com.netflix.msl.client.b.AuthFailureError(this);
        return client.AuthFailureError(mslMessage, httpHeaders, requestBody, unpacker, usedResources);
    }

    @Override
    public final RenewSSOTokenResponse AuthFailureError(String url, byte[] mslMessage, Map<String, String> httpHeaders, String requestBody, com.netflix.msl.h.NoConnectionError unpacker, Boolean isBulk, Object payload, List<Object> usedResources, boolean isUknowResponse, boolean isReinit) throws IOException, MslException, MslErrorException {
        com.netflix.msl.client.b.JSONException client = new com.netflix.msl.client.b.JSONException(this);
        return client.JSONException(url, mslMessage, httpHeaders, requestBody, unpacker, isBulk, payload, usedResources, isUknowResponse, isReinit);
    }

    public final com.netflix.msl.b.ParseError createRequestContext(byte[] requestBody, String Esn, com.netflix.msl.h.NoConnectionError requestHeadersCrypto, Boolean encrypted, boolean compressPayload, boolean isEntityReauthRequest) {
        // Encryption is on when the header crypto is a com.netflix.msl.h.valueOf or compression is
        // requested. Example: another crypto type with compressPayload false gives false; the same
        // with compressPayload true gives true.
        boolean encryptPayload = (requestHeadersCrypto instanceof com.netflix.msl.h.valueOf) || compressPayload;
        Boolean.valueOf(encryptPayload);
        Boolean.valueOf(compressPayload);
        Boolean.valueOf(requestHeadersCrypto instanceof com.netflix.msl.h.valueOf);
        // Besides the caller's values, the builder always receives this instance, logger,
        // userState, three Boolean.TRUE flags and the literal 60000 before the final
        // NetworkError() call builds the context.
        return com.netflix.msl.client.c.NetworkError.ServerError().JSONException(requestHeadersCrypto).JSONException(this).JSONException(requestBody).ParseError(Esn).NetworkError(encrypted).NoConnectionError(this.logger).JSONException(Boolean.valueOf(encryptPayload)).ParseError(Boolean.valueOf(isEntityReauthRequest)).NoConnectionError(Boolean.TRUE).values(Boolean.TRUE).AuthFailureError(this.userState).Request(Boolean.TRUE).NetworkError(60000).NetworkError();
    }

    @Override
    public final boolean Request() {
        return this.tokenStore.AuthFailureError();
    }

    @Override
    public final com.netflix.msl.a.ParseError start() throws MslKeyExchangeException {
        return this.callback.Request$ResourceLocationType();
    }

    @Override
    public final synchronized void Request$ResourceLocationType() {
        this.tokenStore.ParseError();
    }

    @Override
    public final synchronized canSendEvent ServerError() {
        canSendEvent sso = this.tokenStore.Request$ResourceLocationType();
        this.tokenStore.values();
        return sso;
    }

    public final void handleEntityMismatch() {
        // Only the first caller handles the mismatch
        synchronized (this.handled) {
            // The test and set happen together under the lock, so concurrent callers cannot both
            // pass; the clearing below runs outside the lock, and later callers return immediately
            // even while the first is still clearing.
            if (this.handled.get()) {
                return;
            }
            this.handled.set(true);
        }
        this.tokenStore.JSONException();
        this.tokenStore.ParseError();
        this.tokenStore.NoConnectionError();
        // The callback is notified only after all three clearing steps have completed.
        this.callback.ParseError();
        this.callback.AuthFailureError("MSL entity mismatch handled.");
    }

    /**
     * Plain holder pairing a Future of EventSender.valueOf with a com.netflix.msl.client.b.values;
     * it has no constructor logic, so both public fields are assigned directly and are
     * unsynchronized.
     */
    public static class NetworkError_2 {
        public Future<EventSender.valueOf> future;
        public com.netflix.msl.client.b.values NetworkError;
    }
}
