package com.netflix.msl.client.d;

import com.netflix.mediaclient.util.Request;
import com.netflix.msl.client.error.ProvideKeyResponseFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the device crypto provider (the twin of {@link com.netflix.msl.client.e.JSONException}). Only the
 * members the code calls.
 */
public interface values {
    String valueOf();

    byte[] JSONException(Request request, com.netflix.mediaclient.util.JSONException cryptoContext, byte[] data);

    boolean NetworkError(Request request, com.netflix.mediaclient.util.JSONException cryptoContext, byte[] signature, byte[] data);

    byte[] valueOf(Request request, com.netflix.mediaclient.util.JSONException cryptoContext, byte[] data, byte[] iv);

    byte[] AuthFailureError(Request request, com.netflix.mediaclient.util.JSONException cryptoContext, byte[] data, byte[] iv);

    Request NetworkError(com.netflix.msl.a.ParseError keyRequest, byte[] keyResponse) throws ProvideKeyResponseFailedException;

    Request NetworkError(com.netflix.mediaclient.util.JSONException cryptoContext) throws RestoreKeyFailedException;

    void valueOf(Request request);
}
