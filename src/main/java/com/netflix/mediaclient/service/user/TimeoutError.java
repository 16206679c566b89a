package com.netflix.mediaclient.service.user;

/** A profile selection: online through the backend, or offline from the stored profiles. */
interface TimeoutError {
    void JSONException(String profileId, String pin, UserAgentCallback callback);
}
