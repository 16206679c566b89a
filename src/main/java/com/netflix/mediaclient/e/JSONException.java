package com.netflix.mediaclient.e;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

/**
 * The DRM instance before Android 9 (API 28): a MediaDrm is released.
 */
public final class JSONException extends AuthFailureError {
    JSONException(UUID uuid) throws UnsupportedSchemeException {
        super(uuid);
    }
}
