package com.netflix.mediaclient.service.user.d;

/**
 * A start-up of the user agent (see HkdfGenerator.create): it runs its work and tells the listener
 * when the agent is initialized.
 */
public interface valueOf {
    void valueOf(JSONException listener);
}
