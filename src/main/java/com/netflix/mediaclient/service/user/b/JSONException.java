/*
 * Each header map passed to JSONException(Map) goes to one header reader built in the constructor,
 * whose callbacks pass a device id token or an SSO token to the settings.
 */
package com.netflix.mediaclient.service.user.b;

import java.util.List;
import java.util.Map;

/** Hands the device id and SSO tokens of MSL response headers (read by MslCallbacks) on to the device settings. */
public final class JSONException implements com.netflix.msl.client.b.ParseError, com.netflix.msl.client.b.Request {
    private final com.netflix.mediaclient.util.MslCallbacks headerReader;

    public JSONException(final com.netflix.msl.client.e.NoConnectionError settings) {
        this.headerReader = new com.netflix.mediaclient.util.MslCallbacks(new com.netflix.msl.client.d.AuthFailureError() {
            @Override
            public void NetworkError(String deviceIdToken) {
                // The crossed names are intended: the device id token goes to the settings'
                // AuthFailureError.
                settings.AuthFailureError(deviceIdToken);
            }

            @Override
            public void AuthFailureError(String ssoToken) {
                // The SSO token goes to the settings' NoConnectionError.
                settings.NoConnectionError(ssoToken);
            }
        });
    }

    @Override
    public void JSONException(Map<String, List<String>> headers) {
        headerReader.AuthFailureError(headers);
    }
}
