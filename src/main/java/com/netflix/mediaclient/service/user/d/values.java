package com.netflix.mediaclient.service.user.d;

/**
 * Start-up for a stored user that MSL does not know: MSL holds no credentials to restore the user
 * with, so the stored user data are cleared and the agent is ready signed out.
 */
final class values extends NetworkError {
    private final String userId;

    values(com.netflix.mediaclient.service.valueOf provider, String userId) {
        super(provider);
        this.userId = userId;
    }

    @Override
    protected void JSONException() {
        com.netflix.mediaclient.Log.NoConnectionError("nf_userAgent_init",
                "Restore data not found for %s, leave user in logout state", userId);
        getUserAgent().eventAdded();
        listener.JSONException(com.netflix.mediaclient.android.app.NetworkError.valueOf);
    }
}
