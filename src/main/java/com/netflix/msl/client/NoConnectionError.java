/*
 * Holds the fixed settings for one client request and answers the `NetworkError` interface's
 * queries from them. Callers get a builder from `Request$ResourceLocationType()`, chain its
 * setters, then call its no-argument `AuthFailureError()`, which passes every builder field to the
 * private constructor. The constructor resolves defaults once: the boxed flags `encrypted` and
 * `integrityProtected` become true when null, `nonReplayable` becomes false, and a null
 * service-token map becomes an empty map. After that the instance does not change, and its getters
 * return the resolved values. Requests for user auth data, key request data and the payload write
 * are answered from the stored fields, and several interface hooks do nothing.
 */
package com.netflix.msl.client;

import com.netflix.msl.MslException;
import com.netflix.msl.MslKeyExchangeException;
import com.netflix.msl.c.VolleyError;
import com.netflix.msl.io.removeExclusiveContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Message context for a client request.
 *
 * Encryption and integrity protection default to enabled, non-replayability to disabled.
 */
public final class NoConnectionError implements com.netflix.msl.c.NetworkError {
    /**
     * These three flags are resolved from nullable `Boolean` inputs in the constructor, so here
     * they are never "unset".
     */
    private final boolean encrypted;
    private final boolean integrityProtected;
    private final boolean nonReplayable;
    private final String userId;
    private final com.netflix.msl.c.ServerError debugContext;
    private final com.netflix.msl.j.AuthFailureError userAuthData;
    /**
     * Kept by reference from the builder, so later edits to the caller's array change what gets
     * written and what `equals`/`hashCode` see.
     */
    private final byte[] payload;

    private final String remoteEntityIdentity;

    /**
     * Queried afresh on every `JSONException()` call rather than once at construction.
     */
    private final Request keyRequestDataProvider;

    /**
     * Plain booleans with no null handling, so they default to false when their builder setters
     * are never called.
     */
    private final boolean sendEntityauthdataWithMasterToken;
    private final boolean restrictEntityauthdataWithMasterTokenToRenewal;

    /**
     * Never null after construction, because the constructor puts an empty map in place of a null
     * argument.
     */
    private final Map<String, com.netflix.msl.b.ParseError> serviceTokenCryptoContexts;

    /**
     * Builder for the client request message context.
     */
    public static class values {
        /**
         * Boxed so that null can mean "not set", which lets the constructor choose the default.
         */
        private Boolean encrypted;
        private Boolean integrityProtected;
        private Boolean nonReplayable;
        private String userId;
        private com.netflix.msl.c.ServerError debugContext;
        private com.netflix.msl.j.AuthFailureError userAuthData;
        private String remoteEntityIdentity;
        private Request keyRequestDataProvider;
        private Map<String, com.netflix.msl.b.ParseError> serviceTokenCryptoContexts;
        private boolean sendEntityauthdataWithMasterToken;
        private byte[] payload;
        private boolean restrictEntityauthdataWithMasterTokenToRenewal;

        /**
         * Package-private, so code outside this package gets a builder through
         * `Request$ResourceLocationType()`.
         */
        values() {

        }

        /**
         * Construct the message context.
         *
         * @return The constructed message context.
         */
        public NoConnectionError AuthFailureError() {
            // Arguments are positional and several neighbours share a type (three `Boolean`s, two
            // `String`s, two `boolean`s), so a reordering here or in the constructor would still
            // compile but silently swap settings.
            return new NoConnectionError(this.encrypted,
                this.integrityProtected,
                this.nonReplayable,
                this.userId,
                this.debugContext,
                this.userAuthData,
                this.payload,
                this.remoteEntityIdentity,
                this.keyRequestDataProvider,
                this.serviceTokenCryptoContexts,
                this.sendEntityauthdataWithMasterToken,
                this.restrictEntityauthdataWithMasterTokenToRenewal);
        }

        /**
         * Set keyRequestDataProvider.
         *
         * @param keyRequestDataProvider The key request data provider
         * @return this.
         */
        public values AuthFailureError(final Request keyRequestDataProvider) {
            // Every setter returns this same builder so calls can chain, and a repeated call
            // overwrites the earlier value.
            this.keyRequestDataProvider = keyRequestDataProvider;
            return this;
        }

        /**
         * Set userAuthData.
         *
         * @param userAuthData The userAuthData
         * @return this.
         */
        public values AuthFailureError(final com.netflix.msl.j.AuthFailureError userAuthData) {
            this.userAuthData = userAuthData;
            return this;
        }

        /**
         * @param sendEntityauthdataWithMasterToken The sendEntityauthdataWithMasterToken
         * @return this.
         */
        public values NetworkError(final boolean sendEntityauthdataWithMasterToken) {
            // Sets `sendEntityauthdataWithMasterToken`, which is read back through `Request()`.
            this.sendEntityauthdataWithMasterToken = sendEntityauthdataWithMasterToken;
            return this;
        }

        /**
         * Set whether the request should be non-replayable.
         *
         * @param nonReplayable Whether the request should be non-replayable
         * @return The Builder
         */
        public values valueOf(final Boolean nonReplayable) {
            // Accepts null, which the constructor turns into false, the same as never calling
            // this.
            this.nonReplayable = nonReplayable;
            return this;
        }

        /**
         * Set the user identity.
         *
         * @param userId The user identity for the request
         * @return The Builder
         */
        public values values(final String userId) {
            // The `values` overloads are chosen by argument type, so a bare `null` needs a cast to
            // pick between the `String`, `ServerError` and `byte[]` versions.
            this.userId = userId;
            return this;
        }

        /**
         * Set debugContext.
         *
         * @param debugContext The debug context
         * @return The Builder
         */
        public values values(final com.netflix.msl.c.ServerError debugContext) {
            this.debugContext = debugContext;
            return this;
        }

        /**
         * Set restrictEntityauthdataWithMasterTokenToRenewal.
         *
         * @param restrictEntityauthdataWithMasterTokenToRenewal The restrictEntityauthdataWithMasterTokenToRenewal
         * @return this.
         */
        public values values(final boolean restrictEntityauthdataWithMasterTokenToRenewal) {
            // A primitive argument such as `values(true)` binds here and sets the renewal
            // restriction, not `nonReplayable`, which only `valueOf(Boolean)` sets.
            this.restrictEntityauthdataWithMasterTokenToRenewal = restrictEntityauthdataWithMasterTokenToRenewal;
            return this;
        }

        /**
         * Set payload.
         *
         * @param payload The payload
         * @return this.
         */
        public values values(final byte[] payload) {
            // Stored without copying. A null payload makes the later `values(Request)` write
            // nothing.
            this.payload = payload;
            return this;
        }

        @Override
        public String toString() {
            // `Arrays.toString` prints the payload bytes instead of the array's identity.
            return "ClientRequestMessageContext.ClientRequestMessageContextBuilder("
                + "encrypted=" + this.encrypted + ", integrityProtected=" + this.integrityProtected
                + ", nonReplayable=" + this.nonReplayable + ", userId=" + this.userId + ", debugContext="
                + this.debugContext + ", userAuthData=" + this.userAuthData + ", payload=" + Arrays.toString(this.payload)
                + ", remoteEntityIdentity=" + this.remoteEntityIdentity + ", keyRequestDataProvider=" + this.keyRequestDataProvider
                + ", serviceTokenCryptoContexts=" + this.serviceTokenCryptoContexts + ", sendEntityauthdataWithMasterToken="
                + this.sendEntityauthdataWithMasterToken + ", restrictEntityauthdataWithMasterTokenToRenewal="
                + this.restrictEntityauthdataWithMasterTokenToRenewal + ")";
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof NoConnectionError)) return false;
        final NoConnectionError other = (NoConnectionError)o;
        // The flags are compared through the getters, so the values compared are the resolved
        // ones. A flag left null and one set to its default therefore compare equal.
        if (this.NoConnectionError() != other.NoConnectionError()) return false;
        if (this.ServerError() != other.ServerError()) return false;
        if (this.VolleyError() != other.VolleyError()) return false;
        if (this.sendEntityauthdataWithMasterToken != other.sendEntityauthdataWithMasterToken) return false;
        if (this.restrictEntityauthdataWithMasterTokenToRenewal != other.restrictEntityauthdataWithMasterTokenToRenewal) return false;
        final String this$remoteEntityIdentity = this.values();
        final String other$remoteEntityIdentity = other.values();
        if (this$remoteEntityIdentity == null ? other$remoteEntityIdentity != null : !this$remoteEntityIdentity.equals(other$remoteEntityIdentity)) return false;
        final com.netflix.msl.c.ServerError this$debugContext = this.eventAdded();
        final com.netflix.msl.c.ServerError other$debugContext = other.eventAdded();
        if (this$debugContext == null ? other$debugContext != null : !this$debugContext.equals(other$debugContext)) return false;
        final String this$userId = this.EventSender();
        final String other$userId = other.EventSender();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final com.netflix.msl.j.AuthFailureError this$userAuthData = this.userAuthData;
        final com.netflix.msl.j.AuthFailureError other$userAuthData = other.userAuthData;
        if (this$userAuthData == null ? other$userAuthData != null : !this$userAuthData.equals(other$userAuthData)) return false;
        // Compares array contents, so distinct arrays holding the same bytes are equal, and two
        // null payloads are equal.
        if (!Arrays.equals(this.payload, other.payload)) return false;
        final Request this$keyRequestData = this.keyRequestDataProvider;
        final Request other$keyRequestData = other.keyRequestDataProvider;
        if (this$keyRequestData == null ? other$keyRequestData != null : !this$keyRequestData.equals(other$keyRequestData)) return false;
        final Map<String, com.netflix.msl.b.ParseError> this$serviceTokenCryptoContexts = this.serviceTokenCryptoContexts;
        final Map<String, com.netflix.msl.b.ParseError> other$serviceTokenCryptoContexts = other.serviceTokenCryptoContexts;
        // Uses `Map.equals`, so the empty map used for a null argument equals any other empty map
        // that was supplied.
        if (this$serviceTokenCryptoContexts == null ? other$serviceTokenCryptoContexts != null : !this$serviceTokenCryptoContexts.equals(other$serviceTokenCryptoContexts)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields `equals` compares, so equal contexts get equal hashes. Each
        // boolean adds 79 or 97 and each null reference adds 43. For example, encrypted true gives
        // 1*59+79=138 after the first step.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.NoConnectionError() ? 79 : 97);
        result = result * PRIME + (this.ServerError() ? 79 : 97);
        result = result * PRIME + (this.VolleyError() ? 79 : 97);
        result = result * PRIME + (this.sendEntityauthdataWithMasterToken ? 79 : 97);
        result = result * PRIME + (this.restrictEntityauthdataWithMasterTokenToRenewal ? 79 : 97);
        final Object $remoteEntityIdentity = this.values();
        result = result * PRIME + ($remoteEntityIdentity == null ? 43 : $remoteEntityIdentity.hashCode());
        final Object $debugContext = this.eventAdded();
        result = result * PRIME + ($debugContext == null ? 43 : $debugContext.hashCode());
        final Object $userId = this.EventSender();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $userAuthData = this.userAuthData;
        result = result * PRIME + ($userAuthData == null ? 43 : $userAuthData.hashCode());
        // `Arrays.hashCode` gives 0 for a null payload and a content-based value otherwise,
        // matching `Arrays.equals` above.
        result = result * PRIME + Arrays.hashCode(this.payload);
        final Object $keyRequestData = this.keyRequestDataProvider;
        result = result * PRIME + ($keyRequestData == null ? 43 : $keyRequestData.hashCode());
        final Object $serviceTokenCryptoContexts = this.serviceTokenCryptoContexts;
        result = result * PRIME + ($serviceTokenCryptoContexts == null ? 43 : $serviceTokenCryptoContexts.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Reads the flags, identity, debug context and user id through their getters, so it shows
        // the resolved defaults.
        return "ClientRequestMessageContext(encrypted=" + this.NoConnectionError() + ", integrityProtected="
            + this.ServerError() + ", nonReplayable=" + this.VolleyError() + ", sendEntityauthdataWithMasterToken="
            + this.sendEntityauthdataWithMasterToken + ", restrictEntityauthdataWithMasterTokenToRenewal="
            + this.restrictEntityauthdataWithMasterTokenToRenewal + ", remoteEntityIdentity="
            + this.values() + ", debugContext=" + this.eventAdded()
            + ", userId=" + this.EventSender() + ", userAuthData=" + this.userAuthData
            + ", payload=" + Arrays.toString(this.payload) + ", keyRequestDataProvider="
            + this.keyRequestDataProvider + ", serviceTokenCryptoContexts="
            + this.serviceTokenCryptoContexts + ")";
    }

    /**
     * Returns the `encrypted` value as resolved by the constructor, true unless false was given.
     */
    @Override
    public boolean NoConnectionError() {
        return this.encrypted;
    }

    @Override
    public boolean ServerError() {
        // Returns `integrityProtected`, which is also true unless false was given.
        return this.integrityProtected;
    }

    @Override
    public boolean VolleyError() {
        // Returns `nonReplayable`, which is false unless true was given.
        return this.nonReplayable;
    }

    @Override
    public com.netflix.msl.c.ServerError eventAdded() {
        return this.debugContext;
    }

    @Override
    public String EventSender() {
        return this.userId;
    }

    /**
     * Create a new message context builder.
     *
     * @return A new message context builder.
     */
    public static values Request$ResourceLocationType() {
        // Each call returns a fresh builder whose fields are all null or false, so unset settings
        // take the constructor defaults.
        return new values();
    }

    private NoConnectionError(
        final Boolean encrypted,
        final Boolean integrityProtected,
        final Boolean nonReplayable,
        final String userId,
        final com.netflix.msl.c.ServerError debugContext,
        final com.netflix.msl.j.AuthFailureError userAuthData,
        final byte[] payload,
        final String remoteEntityIdentity,
        final Request keyRequestDataProvider,
        final Map<String, com.netflix.msl.b.ParseError> serviceTokenCryptoContexts,
        final boolean sendEntityauthdataWithMasterToken,
        final boolean restrictEntityauthdataWithMasterTokenToRenewal)
    {
        // Null or TRUE gives true and only FALSE gives false. For `nonReplayable` on the next
        // lines, only TRUE gives true.
        this.encrypted = (encrypted == null) || encrypted;
        this.integrityProtected = (integrityProtected == null) || integrityProtected;
        this.nonReplayable = (nonReplayable != null) && nonReplayable;
        this.userId = userId;
        this.debugContext = debugContext;
        this.userAuthData = userAuthData;
        // The array is shared with the builder and the caller; no copy is made.
        this.payload = payload;
        this.remoteEntityIdentity = remoteEntityIdentity;
        this.keyRequestDataProvider = keyRequestDataProvider;
        this.sendEntityauthdataWithMasterToken = sendEntityauthdataWithMasterToken;
        this.restrictEntityauthdataWithMasterTokenToRenewal = restrictEntityauthdataWithMasterTokenToRenewal;
        // `Collections.emptyMap()` is immutable, so when no map was supplied, callers of
        // `valueOf()` cannot add entries to what they get back.
        this.serviceTokenCryptoContexts = (serviceTokenCryptoContexts != null)
            ? serviceTokenCryptoContexts
            : Collections.emptyMap();
    }

    @Override
    public Map<String, com.netflix.msl.b.ParseError> valueOf() {
        // Returns the stored map itself, so a map passed through the constructor stays shared with
        // whoever supplied it.
        return this.serviceTokenCryptoContexts;
    }

    @Override
    public @Nullable String values() {
        return this.remoteEntityIdentity;
    }

    @Override
    public com.netflix.msl.j.AuthFailureError AuthFailureError(com.netflix.msl.c.NetworkError.values ctx,
        boolean recovery,
        boolean isEntityRevoked)
    {
        // Returns the stored user auth data only when `ctx` is null and `isEntityRevoked` is true,
        // and `recovery` is ignored. For example, a null `ctx` with `isEntityRevoked` false yields
        // null.
        return (ctx == null && isEntityRevoked) ? this.userAuthData : null;
    }

    @Override
    public Set<com.netflix.msl.a.JSONException> JSONException() throws MslKeyExchangeException {
        // The provider is asked each time this is called. A null answer gives an empty set, and
        // any other answer gives an immutable one-element set.
        final com.netflix.msl.a.JSONException mslKeyRequestData = this.keyRequestDataProvider.ExtLogger();
        return (mslKeyRequestData != null)
            ? Collections.singleton(mslKeyRequestData)
            : Collections.emptySet();
    }

    @Override
    public void values(com.netflix.msl.c.Request receiver) throws IOException {
        // With a null payload nothing is written and the receiver is left open. Otherwise the
        // whole array is written and the receiver is closed, so the caller must not write to it
        // afterwards. If `write` throws, `close` is skipped and the `IOException` propagates.
        if (this.payload != null) {
            receiver.write(this.payload);
            receiver.close();
        }
    }

    @Override
    public boolean Request() {
        // Reports the value set by the builder's `NetworkError(boolean)`, false by default.
        return sendEntityauthdataWithMasterToken;
    }

    @Override
    public boolean ParseError() {
        // Reports the value set by the builder's `values(boolean)`, false by default.
        return restrictEntityauthdataWithMasterTokenToRenewal;
    }

    @Override
    public com.netflix.msl.AuthFailureError AuthFailureError() {
        // Always returns null, whatever the other settings are.
        return null;
    }

    @Override
    public void AuthFailureError(removeExclusiveContext receiver, InputStream entityAuthData) {
        // Does nothing, and neither the receiver nor the stream is read or closed.
        return;
    }

    @Override
    public void NetworkError(VolleyError networkTimeMs, boolean send) throws MslException {
        // Does nothing and never throws, whatever `send` is.
        return;
    }

    @Override
    public boolean NetworkError() {
        // Always returns false.
        return false;
    }
}
