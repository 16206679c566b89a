/*
 * Adapts a DrmManager to the MSL client's crypto interface by forwarding each call straight to the
 * wrapped provider, with arguments and results passed through unchanged. Key material travels as
 * CreateSSOTokenResponse and RegisterPushConsentResponse objects. The provider reference is the
 * only state.
 */
package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.msg.RegisterPushConsentResponse;
import com.netflix.mediaclient.service.webclient.model.leafs.game.CreateSSOTokenResponse;
import com.netflix.msl.client.error.ProvideKeyResponseFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

final class CryptoProviderAdapter implements com.netflix.msl.client.e.JSONException {
    /**
     * Set once and never checked for null, so with a null provider every call throws
     * NullPointerException.
     */
    private final com.netflix.mediaclient.service.deviceauth.e.DrmManager provider;

    CryptoProviderAdapter(final com.netflix.mediaclient.service.deviceauth.e.DrmManager provider) {
        this.provider = provider;
    }

    @Override
    public String AuthFailureError() {
        // This name is the key under which MslClientServiceProviderImp caches the adapter.
        return provider.ServerError().name();
    }

    @Override
    public byte[] NetworkError(final CreateSSOTokenResponse deviceKeyDto, final RegisterPushConsentResponse cryptoContext, final byte[] ciphertext, final byte[] iv) {
        return provider.ParseError(deviceKeyDto, cryptoContext, ciphertext, iv);
    }

    @Override
    public byte[] NoConnectionError(final CreateSSOTokenResponse deviceKeyDto, final RegisterPushConsentResponse cryptoContext, final byte[] plaintext) {
        return provider.ParseError(deviceKeyDto, cryptoContext, plaintext);
    }

    @Override
    public byte[] NoConnectionError(final CreateSSOTokenResponse deviceKeyDto, final RegisterPushConsentResponse cryptoContext, final byte[] plaintext, final byte[] iv) {
        return provider.JSONException(deviceKeyDto, cryptoContext, plaintext, iv);
    }

    @Override
    public boolean JSONException(final CreateSSOTokenResponse deviceKeyDto, final RegisterPushConsentResponse cryptoContext, final byte[] data, final byte[] signature) {
        return provider.NoConnectionError(deviceKeyDto, cryptoContext, data, signature);
    }

    @Override
    public CreateSSOTokenResponse AuthFailureError(final RegisterPushConsentResponse networkKey) throws RestoreKeyFailedException {
        // A RestoreKeyFailedException from the provider reaches the caller unchanged.
        return provider.JSONException(networkKey);
    }

    @Override
    public CreateSSOTokenResponse NetworkError(final com.netflix.msl.a.Request request, final byte[] data) throws ProvideKeyResponseFailedException {
        // A ProvideKeyResponseFailedException from the provider reaches the caller unchanged.
        return provider.ParseError(request, data);
    }

    @Override
    public void AuthFailureError(final CreateSSOTokenResponse deviceKeyDto) {
        provider.NoConnectionError(deviceKeyDto);
    }
}
