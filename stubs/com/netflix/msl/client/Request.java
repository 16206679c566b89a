package com.netflix.msl.client;

import com.netflix.mediaclient.service.webclient.model.leafs.game.RenewSSOTokenResponse;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the MSL client the app's client extends: its sends, appboot and tokens. Only the
 * members the code calls.
 */
public interface Request {
    boolean JSONException(String esn, String json);

    com.netflix.msl.j.valueOf NetworkError(String esn);

    void AuthFailureError(String name, String value) throws MslException;

    org.json.JSONObject AuthFailureError(org.json.JSONObject request, List<Object> headers) throws MslException, MslErrorException, IOException, org.json.JSONException;

    org.json.JSONObject NoConnectionError(String esn, org.json.JSONObject request, List<Object> headers) throws MslException, MslErrorException, IOException, org.json.JSONException;

    org.json.JSONObject ParseError(Long cryptoContextId, Long authDataId) throws org.json.JSONException;

    org.json.JSONObject JSONException(Long cryptoContextId, Long authDataId, byte[] challenge) throws org.json.JSONException;

    RenewSSOTokenResponse ParseError(byte[] message, Map<String, String> headers, String body, com.netflix.msl.h.NoConnectionError userAuthData, List<Object> resources) throws IOException, MslException, MslErrorException;

    RenewSSOTokenResponse AuthFailureError(String url, byte[] message, Map<String, String> headers, String body, com.netflix.msl.h.NoConnectionError userAuthData, Boolean bulk, Object payload, List<Object> resources, boolean unknownResponse, boolean reinit) throws IOException, MslException, MslErrorException;

    boolean Request();

    void Request$ResourceLocationType();

    /** The user's SSO token state. */
    Object ServerError();
}
