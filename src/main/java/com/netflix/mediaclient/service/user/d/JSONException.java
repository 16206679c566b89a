package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.android.app.Status;

/** Told how the user agent's start-up ended (the user agent itself listens). */
public interface JSONException {
    void JSONException(Status status);
}
