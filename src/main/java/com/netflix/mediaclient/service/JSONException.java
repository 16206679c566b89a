package com.netflix.mediaclient.service;

import com.netflix.mediaclient.android.app.Status;

/**
 * Told by an agent when its initialization has finished, with the status it finished with.
 */
public interface JSONException {
    void valueOf(Agent agent, Status status);
}
