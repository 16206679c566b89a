/*
 * Checks how an ESN is built from the device type, the Widevine level, the Build maker and model,
 * and the DRM ids. Also checks how DrmUtils compares it with the saved ESN to pick a migration
 * result.
 */
package com.netflix.mediaclient.service.deviceauth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.netflix.mediaclient.service.deviceauth.e.WidevineSecurityLevel;
import com.netflix.mediaclient.service.deviceauth.e.WidevineIds;
import com.netflix.mediaclient.util.DrmUtils;
import com.netflix.mediaclient.util.ParseError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class EsnTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an ESN through EsnFactory on L3 with a fixed ids value of "4445". Only the device
     * type and the device id vary between calls.
     */
    private com.netflix.mediaclient.service.deviceauth.esn.DeviceEsn esn(ParseError deviceType, byte[] deviceId) {
        WidevineIds drmIds = new WidevineIds(WidevineSecurityLevel.WIDEVINE_L3);
        drmIds.AuthFailureError = deviceId;
        drmIds.JSONException = "4445";
        return new com.netflix.mediaclient.service.deviceauth.esn.EsnFactory(context, deviceType, drmIds).NetworkError();
    }

    @Test
    public void esnIsBuiltFromDeviceTypeLevelMakerModelAndDrmIds() {
        ShadowBuild.setManufacturer("Samsung Electronics");
        ShadowBuild.setModel("SM J700F");
        byte[] deviceId = {1, 2, 3};
        com.netflix.mediaclient.service.deviceauth.esn.DeviceEsn esn = esn(ParseError.TABLET, deviceId);

        // The expected string shows the parts in order: T for TABLET, then L3, then the maker's
        // first five letters in capitals joined to the model with its space turned into an
        // underscore, then the ids value.
        assertEquals("PRV-T-L3-SAMSUSM_J700F-4445", esn.NoConnectionError());
        assertEquals("PRV-T-L3-", esn.Request());
        assertArrayEquals(deviceId, esn.AuthFailureError());
        assertEquals("TABLET", com.netflix.mediaclient.service.deviceauth.esn.BaseEsn.JSONException());
        // A null device id makes the factory throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> esn(ParseError.PHONE, null));
    }

    @Test
    public void esnMigratesWhenItDiffersFromTheSavedOne() {
        // With no ESN saved, the result is ESN_MIGRATION_L3_2_L3. After the phone ESN is saved,
        // the same ESN gives NO_ESN_MIGRATION_L3. The tablet ESN differs only in its device type
        // and migrates again.
        assertEquals(EsnMigrationResult.ESN_MIGRATION_L3_2_L3, DrmUtils.getEsnMigrationResult(esn(ParseError.PHONE, new byte[]{1})));

        DrmUtils.saveEsn(context, esn(ParseError.PHONE, new byte[]{1}).NoConnectionError());
        assertEquals(EsnMigrationResult.NO_ESN_MIGRATION_L3, DrmUtils.getEsnMigrationResult(esn(ParseError.PHONE, new byte[]{1})));
        assertEquals(EsnMigrationResult.ESN_MIGRATION_L3_2_L3, DrmUtils.getEsnMigrationResult(esn(ParseError.TABLET, new byte[]{1})));
    }
}
