package com.netflix.nfgsdk.internal.f;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;

/**
 * Told how the game access check ended: with the server's answer, or with the failure status.
 */
public interface values {
    void valueOf(GamingAccessResponse response);

    void valueOf(Status status);
}
