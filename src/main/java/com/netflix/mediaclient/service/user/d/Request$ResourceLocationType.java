package com.netflix.mediaclient.service.user.d;

/** Start-up with no stored user: there is nothing to refresh, so the agent is ready at once, signed out. */
final class Request$ResourceLocationType extends NetworkError {
    Request$ResourceLocationType(com.netflix.mediaclient.service.valueOf provider) {
        super(provider);
    }

    @Override
    protected void JSONException() {
        listener.JSONException(com.netflix.mediaclient.android.app.NetworkError.valueOf);
    }
}
