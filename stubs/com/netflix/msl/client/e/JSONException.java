package com.netflix.msl.client.e;

import com.netflix.mediaclient.service.msg.RegisterPushConsentResponse;
import com.netflix.mediaclient.service.webclient.model.leafs.game.CreateSSOTokenResponse;
import com.netflix.msl.client.error.ProvideKeyResponseFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the device crypto provider of a key exchange. Only the
 * members the code calls.
 */
public interface JSONException {
    String AuthFailureError();

    byte[] NetworkError(CreateSSOTokenResponse key, RegisterPushConsentResponse cryptoContext, byte[] ciphertext, byte[] iv);

    byte[] NoConnectionError(CreateSSOTokenResponse key, RegisterPushConsentResponse cryptoContext, byte[] plaintext);

    byte[] NoConnectionError(CreateSSOTokenResponse key, RegisterPushConsentResponse cryptoContext, byte[] plaintext, byte[] iv);

    boolean JSONException(CreateSSOTokenResponse key, RegisterPushConsentResponse cryptoContext, byte[] data, byte[] signature);

    CreateSSOTokenResponse AuthFailureError(RegisterPushConsentResponse networkKey) throws RestoreKeyFailedException;

    CreateSSOTokenResponse NetworkError(com.netflix.msl.a.Request request, byte[] data) throws ProvideKeyResponseFailedException;

    void AuthFailureError(CreateSSOTokenResponse key);
}
