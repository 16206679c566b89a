package com.netflix.mediaclient.e;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

/**
 * The DRM instance on Android 9 (API 28) and later, where a MediaDrm is closed rather than released.
 */
public final class NetworkError extends AuthFailureError {
    NetworkError(UUID uuid) throws UnsupportedSchemeException {
        super(uuid);
    }

    @Override
    public final void NoConnectionError() {
        this.mediaDrm.close();
    }
}
