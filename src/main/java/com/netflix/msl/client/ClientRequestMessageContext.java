package com.netflix.msl.client;

import com.netflix.msl.MslException;
import com.netflix.msl.MslKeyExchangeException;
import com.netflix.msl.b.eventAdded;
import com.netflix.msl.b.values;
import com.netflix.msl.h.NoConnectionError;
import com.netflix.msl.io.removeContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * <p>
 * MSL client request message context.
 * </p>
 * <p>
 * Client network submitters specify if encryption or integrity protection
 * must be used. Settings default to protected.
 * </p>
 * <p>
 * Client network submitters may also specify if the {@link #nonReplayable}
 * flag should be set.
 * </p>
 */
public final class ClientRequestMessageContext implements com.netflix.msl.b.ParseError {
    /**
     * Only the builder calls this. Null Boolean flags take their defaults here, while the two
     * primitive flags arrive as false when never set.
     */
    private ClientRequestMessageContext(Boolean encrypted, Boolean integrityProtected, Boolean nonReplayable,
            String userId, values debugContext, NoConnectionError userAuthData, byte[] payload,
            String remoteEntityIdentity, ServerError keyRequestDataProvider,
            Map<String, com.netflix.msl.e.ServerError> serviceTokenCryptoContexts,
            boolean sendEntityauthdataWithMasterToken, boolean restrictEntityauthdataWithMasterTokenToRenewal) {
        // Unset flags default to encrypted and integrity protected, but replayable.
        this.encrypted = encrypted != null ? encrypted : true;
        this.integrityProtected = integrityProtected != null ? integrityProtected : true;
        this.nonReplayable = nonReplayable != null ? nonReplayable : false;
        this.userId = userId;
        this.debugContext = debugContext;
        this.userAuthData = userAuthData;
        this.payload = payload;
        this.remoteEntityIdentity = remoteEntityIdentity;
        this.keyRequestDataProvider = keyRequestDataProvider;
        this.sendEntityauthdataWithMasterToken = sendEntityauthdataWithMasterToken;
        this.restrictEntityauthdataWithMasterTokenToRenewal = restrictEntityauthdataWithMasterTokenToRenewal;
        // A null map becomes an empty one, so ParseError() never returns null.
        this.serviceTokenCryptoContexts = serviceTokenCryptoContexts == null
                ? Collections.<String, com.netflix.msl.e.ServerError>emptyMap() : serviceTokenCryptoContexts;
    }

    /**
     * @return the builder.
     */
    public static ClientRequestMessageContextBuilder builder() {
        // Every call returns a new builder with all fields unset.
        return new ClientRequestMessageContextBuilder();
    }
    /**
     * <p>Returns the key request data from the key request data provider.</p>
     *
     * @return a set holding the key request data, or an empty set if there is none.
     * @throws MslKeyExchangeException 
     */
    @Override
    public Set<com.netflix.msl.a.ParseError> AuthFailureError() throws MslKeyExchangeException {
    	// The provider is asked on every call and nothing is cached here. A null result gives an
    	// empty set rather than a set holding null.
    	final com.netflix.msl.a.ParseError keyRequestData = keyRequestDataProvider.start();
    	return (keyRequestData != null) ? Collections.singleton(keyRequestData) : Collections.<com.netflix.msl.a.ParseError>emptySet();
    }

    /**
     * @return true to encrypt the message payloads.
     */
    @Override
    public boolean values() {
        return encrypted;
    }

    /**
     * @return true if entity authentication data should be sent with a
     *         master token.
     */
    @Override
    public boolean Request$ResourceLocationType() {
        return sendEntityauthdataWithMasterToken;
    }

    /**
     * @return true if entity authentication data sent with a master token
     *         should be restricted to renewal.
     */
    @Override
    public boolean Request() {
        return restrictEntityauthdataWithMasterTokenToRenewal;
    }

    /**
     * @return true to generate integrity protected messages.
     */
    @Override
    public boolean valueOf() {
        return integrityProtected;
    }

    /**
     * @return true if the generated message should be non-replayable.
     */
    @Override
    public boolean EventSender() {
        return nonReplayable;
    }

    /**
     * @return the crypto contexts for service tokens, keyed by service token name.
     */
    @Override
    public Map<String, com.netflix.msl.e.ServerError> ParseError() {
        // Returns the stored map itself. When none was set this is the empty map, which rejects
        // changes.
        return serviceTokenCryptoContexts;
    }

    /**
     * Left empty: the arguments are ignored and no exception is thrown.
     */
    @Override
    public void ParseError(eventAdded debugContext, boolean peerToPeer) throws MslException {
        // Nothing to do.
    }

    /**
     * @return the remote entity identity.
     */
    @Override @Nullable
    public String JSONException() {
        return remoteEntityIdentity;
    }

    /**
     * @return the remote user ID or unset to use only entity authentication.
     */
    @Override
    public String TimeoutError() {
        return userId;
    }

    /**
     * @return the user authentication data if there is no error and the
     *         renewable flag is set, otherwise null.
     */
    @Override
    public NoConnectionError NoConnectionError(com.netflix.msl.b.ParseError.NetworkError entityAuthError, boolean messageRenew, boolean tokenRenewable) {
        // messageRenew is not consulted. Only a null entity authentication error together with
        // tokenRenewable decides, so a null error with tokenRenewable false still yields null.
        return (entityAuthError == null && tokenRenewable) ? userAuthData : null;
    }

    /**
     * Response data is ignored, and the stream is neither read nor closed here.
     */
    @Override
    public void NoConnectionError(removeContext messageContext, InputStream output) {
        // It is ok to not return response data.
    }

    @Override
    public boolean NoConnectionError() {
        // Fixed at false, and no builder setting changes it.
        return false;
    }

    @Override
    public com.netflix.msl.client.b.valueOf NetworkError() {
        // Always null, whatever the builder was given.
        return null;
    }

    /**
     * <p>Write the request payload.</p>
     *
     * @param output the payload output stream.
     * @throws IOException if there is an error writing the payload data.
     */
    @Override
    public void NetworkError(com.netflix.msl.b.Request$ResourceLocationType output) throws IOException {
        // A null payload writes nothing and leaves the stream open. Otherwise the stream is closed
        // right after the single write.
        if (payload != null) {
            output.write(payload);
            output.close();
        }
    }

    /**
     * @return the debug context.
     */
    @Override
    public values eventAdded() {
        return debugContext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ClientRequestMessageContext)) return false;
        final ClientRequestMessageContext other = (ClientRequestMessageContext) o;
        // Flags are compared after the constructor applied its defaults, so a builder left with
        // encrypted unset and one given true both yield equal contexts.
        if (this.encrypted != other.encrypted) return false;
        if (this.integrityProtected != other.integrityProtected) return false;
        if (this.nonReplayable != other.nonReplayable) return false;
        if (this.sendEntityauthdataWithMasterToken != other.sendEntityauthdataWithMasterToken) return false;
        if (this.restrictEntityauthdataWithMasterTokenToRenewal != other.restrictEntityauthdataWithMasterTokenToRenewal) return false;
        if (this.remoteEntityIdentity == null ? other.remoteEntityIdentity != null : !this.remoteEntityIdentity.equals(other.remoteEntityIdentity)) return false;
        if (this.debugContext == null ? other.debugContext != null : !this.debugContext.equals(other.debugContext)) return false;
        if (this.userId == null ? other.userId != null : !this.userId.equals(other.userId)) return false;
        if (this.userAuthData == null ? other.userAuthData != null : !this.userAuthData.equals(other.userAuthData)) return false;
        // The payload is compared by content, so two contexts holding equal bytes in different
        // arrays are equal.
        if (!Arrays.equals(this.payload, other.payload)) return false;
        if (this.keyRequestDataProvider == null ? other.keyRequestDataProvider != null : !this.keyRequestDataProvider.equals(other.keyRequestDataProvider)) return false;
        if (this.serviceTokenCryptoContexts == null ? other.serviceTokenCryptoContexts != null : !this.serviceTokenCryptoContexts.equals(other.serviceTokenCryptoContexts)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Booleans add 79 for true and 97 for false, and nulls add 43. With encrypted true the
        // running value goes from 1 to 1 * 59 + 79 = 138. Every field used here must also be
        // compared in equals.
        result = result * PRIME + (this.encrypted ? 79 : 97);
        result = result * PRIME + (this.integrityProtected ? 79 : 97);
        result = result * PRIME + (this.nonReplayable ? 79 : 97);
        result = result * PRIME + (this.sendEntityauthdataWithMasterToken ? 79 : 97);
        result = result * PRIME + (this.restrictEntityauthdataWithMasterTokenToRenewal ? 79 : 97);
        result = result * PRIME + (this.remoteEntityIdentity == null ? 43 : this.remoteEntityIdentity.hashCode());
        result = result * PRIME + (this.debugContext == null ? 43 : this.debugContext.hashCode());
        result = result * PRIME + (this.userId == null ? 43 : this.userId.hashCode());
        result = result * PRIME + (this.userAuthData == null ? 43 : this.userAuthData.hashCode());
        // Arrays.hashCode hashes the payload by content, matching Arrays.equals in equals.
        result = result * PRIME + Arrays.hashCode(this.payload);
        result = result * PRIME + (this.keyRequestDataProvider == null ? 43 : this.keyRequestDataProvider.hashCode());
        result = result * PRIME + (this.serviceTokenCryptoContexts == null ? 43 : this.serviceTokenCryptoContexts.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The payload is printed byte by byte, so large payloads give long strings.
        return "ClientRequestMessageContext(encrypted=" + this.encrypted + ", integrityProtected=" + this.integrityProtected
                + ", nonReplayable=" + this.nonReplayable + ", sendEntityauthdataWithMasterToken=" + this.sendEntityauthdataWithMasterToken
                + ", restrictEntityauthdataWithMasterTokenToRenewal=" + this.restrictEntityauthdataWithMasterTokenToRenewal
                + ", remoteEntityIdentity=" + this.remoteEntityIdentity + ", debugContext=" + this.debugContext
                + ", userId=" + this.userId + ", userAuthData=" + this.userAuthData + ", payload=" + Arrays.toString(this.payload)
                + ", keyRequestDataProvider=" + this.keyRequestDataProvider + ", serviceTokenCryptoContexts=" + this.serviceTokenCryptoContexts + ")";
    }

    /** True if data should be encrypted. */
    private final boolean encrypted;
    /** True if data should be integrity protected. */
    private final boolean integrityProtected;
    /** The remote user ID or unset to use only entity authentication. */
    private final String userId;
    /** The debug context. */
    private final com.netflix.msl.b.values debugContext;
    /** User authentication data or unset to not send user authentication data. */
    private final NoConnectionError userAuthData;
    /** The key request data provider. */
    private final ServerError keyRequestDataProvider;
    /** Post request payload. */
    private final byte[] payload;
    /** Non-replayable messages. */
    private final boolean nonReplayable;
    /** The remote entity identity. */
    private final String remoteEntityIdentity;
    /** True if entity authentication data should be sent with a master token. */
    private final boolean sendEntityauthdataWithMasterToken;
    /** If the entity authentication data of the entity with a master token
     * should only be sent when renewing the master token. */
    private final boolean restrictEntityauthdataWithMasterTokenToRenewal;
    /** Service token crypto contexts keyed by service token name. */
    private final Map<String,com.netflix.msl.e.ServerError> serviceTokenCryptoContexts;

    /**
     * Unset Boolean fields stay null so the constructor can apply its defaults, while unset
     * primitive flags are false. Each setter returns this for chaining.
     */
    public static class ClientRequestMessageContextBuilder {
        /**
         * Package-private, so callers outside the package go through builder().
         */
        ClientRequestMessageContextBuilder() {}
        @SuppressWarnings("unused")
        private Boolean encrypted;
        @SuppressWarnings("unused")
        private Boolean integrityProtected;
        @SuppressWarnings("unused")
        private Boolean nonReplayable;
        @SuppressWarnings("unused")
        private boolean sendEntityauthdataWithMasterToken;
        @SuppressWarnings("unused")
        private boolean restrictEntityauthdataWithMasterTokenToRenewal;
        @SuppressWarnings("unused")
        private String remoteEntityIdentity;
        @SuppressWarnings("unused")
        private String userId;
        @SuppressWarnings("unused")
        private values debugContext;
        @SuppressWarnings("unused")
        private byte[] payload;
        @SuppressWarnings("unused")
        private NoConnectionError userAuthData;
        @SuppressWarnings("unused")
        private ServerError keyRequestDataProvider;
        @SuppressWarnings("unused")
        private Map<String,com.netflix.msl.e.ServerError> serviceTokenCryptoContexts;

        public ClientRequestMessageContextBuilder keyRequestDataProvider(ServerError keyRequestDataProvider) {
            this.keyRequestDataProvider = keyRequestDataProvider;
            return this;
        }
        public ClientRequestMessageContextBuilder sendEntityauthdataWithMasterToken(boolean sendEntityauthdataWithMasterToken) {
            this.sendEntityauthdataWithMasterToken = sendEntityauthdataWithMasterToken;
            return this;
        }
        public ClientRequestMessageContextBuilder debugContext(values debugContext) {
            this.debugContext = debugContext;
            return this;
        }
        public ClientRequestMessageContextBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }
        public ClientRequestMessageContextBuilder payload(byte[] payload) {
            // The array is stored as given, so changes made by the caller before build() show up
            // in the context.
            this.payload = payload;
            return this;
        }
        public ClientRequestMessageContextBuilder restrictEntityauthdataWithMasterTokenToRenewal(boolean restrictEntityauthdataWithMasterTokenToRenewal) {
            this.restrictEntityauthdataWithMasterTokenToRenewal = restrictEntityauthdataWithMasterTokenToRenewal;
            return this;
        }

        public ClientRequestMessageContextBuilder userAuthData(NoConnectionError userAuthData) {
            this.userAuthData = userAuthData;
            return this;
        }

        /**
         * Passing null restores the default, a replayable message.
         */
        public ClientRequestMessageContextBuilder nonReplayable(Boolean nonReplayable) {
            this.nonReplayable = nonReplayable;
            return this;
        }

        public ClientRequestMessageContext build() {
            // Arguments are positional and several share a type, such as the three Boolean flags
            // and the String user ID and remote entity identity, so a swap here still compiles.
            // Keep this order matching the constructor.
            return new ClientRequestMessageContext(encrypted, integrityProtected, nonReplayable, userId, debugContext, userAuthData, payload, remoteEntityIdentity, keyRequestDataProvider, serviceTokenCryptoContexts, sendEntityauthdataWithMasterToken, restrictEntityauthdataWithMasterTokenToRenewal);
        }

        @Override
        public String toString() {
            return "ClientRequestMessageContext.ClientRequestMessageContextBuilder(encrypted=" + encrypted
                    + ", integrityProtected=" + integrityProtected + ", nonReplayable=" + nonReplayable + ", userId="
                    + userId + ", debugContext=" + debugContext + ", userAuthData=" + userAuthData + ", payload="
                    + Arrays.toString(payload) + ", remoteEntityIdentity=" + remoteEntityIdentity + ", keyRequestDataProvider="
                    + keyRequestDataProvider + ", serviceTokenCryptoContexts=" + serviceTokenCryptoContexts
                    + ", sendEntityauthdataWithMasterToken=" + sendEntityauthdataWithMasterToken
                    + ", restrictEntityauthdataWithMasterTokenToRenewal=" + restrictEntityauthdataWithMasterTokenToRenewal + ")";
        }
    }
}
