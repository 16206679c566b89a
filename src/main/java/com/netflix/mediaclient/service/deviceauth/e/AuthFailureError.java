package com.netflix.mediaclient.service.deviceauth.e;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;

/** Handles the DRM setup's errors: reports one, and maps a DRM exception to its status. */
public interface AuthFailureError {
    void NetworkError(com.netflix.mediaclient.service.error.c.NetworkError errorSource, StatusCode failureType, Throwable exception);

    Status JSONException(Throwable exception);
}
