package com.netflix.mediaclient.d.c;

import java.util.UUID;

/**
 * A Widevine DRM instance whose properties can be set.
 */
public interface valueOf {
    /** The Widevine DRM scheme. */
    UUID valueOf = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    /** Sets a string property of the DRM. */
    void AuthFailureError(String name, String value);
}
