/*
 * Adapts the MSL client's device interface to the device authentication component. Every method
 * forwards its arguments unchanged to one DrmManager method and returns that result, so behaviour,
 * null handling and thrown exceptions all come from the component. The interface and component
 * method names do not match one to one. The 3-argument JSONException maps to JSONException, the
 * signature check maps to AuthFailureError, and the data and IV pair maps to JSONException and
 * NetworkError. The message-context call maps to values, the single-context call maps to
 * JSONException, and valueOf(Request) maps to NetworkError.
 */
package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.util.Request;
import com.netflix.msl.client.error.ProvideKeyResponseFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

/**
 * Bridges the MSL client's device interface to the device authentication component,
 * keeping device authentication isolated from MSL specifics.
 */
final class values implements com.netflix.msl.client.d.values {
    private final com.netflix.mediaclient.service.deviceauth.e.DrmManager deviceAuth;

    /**
     * Constructor
     * @param deviceAuth device auth object for ESN, crypto and auth info
     */
    values(final com.netflix.mediaclient.service.deviceauth.e.DrmManager deviceAuth) {
        this.deviceAuth = deviceAuth;
    }

    @Override
    public final String valueOf() {
        // Returns the name() string of the value from ServerError() rather than the value itself.
        return deviceAuth.ServerError().name();
    }

    @Override
    public final byte[] JSONException(final Request request, final com.netflix.mediaclient.util.JSONException mslCryptoContext, final byte[] payloadChunk) {
        return deviceAuth.JSONException(request, mslCryptoContext, payloadChunk);
    }

    @Override
    public final boolean NetworkError(final Request request, final com.netflix.mediaclient.util.JSONException mslCryptoContext, final byte[] signature, final byte[] data) {
        // Returns the component's boolean result from checking the signature against the data.
        return deviceAuth.AuthFailureError(request, mslCryptoContext, signature, data);
    }

    @Override
    public final byte[] valueOf(final Request request, final com.netflix.mediaclient.util.JSONException mslCryptoContext, final byte[] data, final byte[] ivData) {
        // The 4-argument JSONException overload in the component serves this method; its
        // NetworkError overload serves AuthFailureError below.
        return deviceAuth.JSONException(request, mslCryptoContext, data, ivData);
    }

    @Override
    public final byte[] AuthFailureError(Request request, com.netflix.mediaclient.util.JSONException mslCryptoContext, byte[] data, byte[] ivData) {
        return deviceAuth.NetworkError(request, mslCryptoContext, data, ivData);
    }

    @Override
    public final Request NetworkError(final com.netflix.msl.a.ParseError messageContext, final byte[] body) throws ProvideKeyResponseFailedException {
        // ProvideKeyResponseFailedException thrown by the component reaches the MSL caller
        // unchanged.
        return deviceAuth.values(messageContext, body);
    }

    @Override
    public final Request NetworkError(final com.netflix.mediaclient.util.JSONException mslCryptoContext) throws RestoreKeyFailedException {
        // RestoreKeyFailedException thrown by the component reaches the MSL caller unchanged.
        return deviceAuth.JSONException(mslCryptoContext);
    }

    @Override
    public final void valueOf(final Request esnAuthCryptoRequestData) {
        deviceAuth.NetworkError(esnAuthCryptoRequestData);
    }
}
