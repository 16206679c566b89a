package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;

/** A refresh of the account's profile list through the backend. */
final class eventAdded extends AuthFailureError {
    eventAdded(Handler handler, start userAgent, com.netflix.mediaclient.service.msl.MslAgent msl) {
        super(handler, userAgent, msl);
    }

    /** Fetches the account again; its profiles become the user manager's list, and the callback hears the status. */
    final void valueOf(final UserAgentCallback callback) {
        com.netflix.mediaclient.service.user.e.RefreshAccountRequest request = new com.netflix.mediaclient.service.user.e.RefreshAccountRequest(
                new com.netflix.mediaclient.service.user.e.RefreshAccountRequest.values() {
                    @Override
                    public void values(com.netflix.mediaclient.e.NoConnectionError account, Status status) {
                        if (status.AuthFailureError() && account != null) {
                            AuthFailureError.onUserProfilesLoaded(account.AuthFailureError(), false);
                        }
                        if (callback != null) {
                            valueOf_3.post(() -> callback.onRefreshProfilesComplete(status));
                        }
                    }
                });
        request.NetworkError(AuthFailureError.getCurrentProfileHolder());
        JSONException.NetworkError(request);
    }
}
