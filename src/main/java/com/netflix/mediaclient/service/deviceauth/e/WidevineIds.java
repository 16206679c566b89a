package com.netflix.mediaclient.service.deviceauth.e;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.util.DrmUtils;

/**
 * The device's Widevine ids: its unique device id and the DRM system id, read at the security
 * level given.
 */
public final class WidevineIds {
    /** The security level the ids are read at. */
    public final WidevineSecurityLevel NetworkError;
    /** The DRM system id, or null before the ids are loaded. */
    public String JSONException;
    /** The unique device id, or null before the ids are loaded. */
    public byte[] AuthFailureError;

    public WidevineIds(WidevineSecurityLevel securityLevel) {
        this.NetworkError = securityLevel;
    }

    /** Reads the ids from a Widevine DRM instance; false when the DRM gives either of them as null. */
    public boolean values() throws UnsupportedSchemeException {
        MediaDrm mediaDrm = new MediaDrm(DrmUtils.WIDEVINE_UUID);
        try {
            if (this.NetworkError == WidevineSecurityLevel.WIDEVINE_L3) {
                DrmUtils.setSecurityLevelL3(mediaDrm::setPropertyString);
            }
            this.AuthFailureError = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            this.JSONException = mediaDrm.getPropertyString("systemId");
        } finally {
            mediaDrm.release();
        }
        return this.AuthFailureError != null && this.JSONException != null;
    }
}
