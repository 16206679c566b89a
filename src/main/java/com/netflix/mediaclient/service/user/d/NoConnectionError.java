package com.netflix.mediaclient.service.user.d;

/** Start-up for a stored user that MSL knows: the profile list is refreshed over MSL (initialize). */
final class NoConnectionError extends NetworkError {
    NoConnectionError(com.netflix.mediaclient.service.valueOf provider) {
        super(provider);
    }

    @Override
    protected void JSONException() {
        initialize();
    }
}
