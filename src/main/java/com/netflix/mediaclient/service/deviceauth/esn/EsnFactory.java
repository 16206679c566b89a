package com.netflix.mediaclient.service.deviceauth.esn;

import android.content.Context;

import com.netflix.mediaclient.service.deviceauth.e.WidevineIds;
import com.netflix.mediaclient.util.ParseError;

/**
 * Builds the device's ESN from its type and DRM ids, with the ESN saved on the device before.
 */
public final class EsnFactory {
    private final Context context;
    private final ParseError deviceType;
    private final WidevineIds drmIds;

    public EsnFactory(Context context, ParseError deviceType, WidevineIds drmIds) {
        this.context = context;
        this.deviceType = deviceType;
        this.drmIds = drmIds;
    }

    /** The ESN; throws IllegalStateException when the DRM gave no device id. */
    public DeviceEsn NetworkError() {
        ProvisioningEsn esn = new ProvisioningEsn(null, deviceType, drmIds);
        esn.savedEsn = com.netflix.mediaclient.util.canSendEvent.JSONException(context, "nf_drm_esn", null);
        BaseEsn.deviceType = deviceType.name();
        return esn;
    }
}
