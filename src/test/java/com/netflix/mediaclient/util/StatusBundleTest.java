/*
 * Checks that StatusBundle.writeToBundle and fromBundle carry a status through an Android Bundle
 * with its code, message and flags intact, and that an empty Bundle yields the fallback code given
 * to fromBundle. It also checks which codes a NetflixStatus reports as network errors. Robolectric
 * supplies a working Bundle on the JVM.
 */
package com.netflix.mediaclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.android.app.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBundleTest {
    @Test
    public void aStatusCrossesABundleByItsCodeValueAndOnlyNetworkCodesCountAsNetworkErrors() {
        NetflixStatus sent = new NetflixStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED);
        // The message set here reads back through JSONException() on the restored status.
        sent.NetworkError("update the game");
        sent.AuthFailureError(true);
        Bundle bundle = new Bundle();
        StatusBundle.writeToBundle(sent, bundle);

        Status read = StatusBundle.fromBundle(bundle, StatusCode.INTERNAL_ERROR.getValue());
        assertEquals(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED, read.NoConnectionError());
        assertEquals("update the game", read.JSONException());
        assertTrue(read.Request());
        assertTrue(read.ParseError());
        // False even though NetworkError(...) was called on the sent status, because
        // NGP_ACCESS_APP_UPDATE_REQUIRED is not one of the network codes checked below.
        assertFalse(read.NetworkError());
        assertEquals(StatusCode.INTERNAL_ERROR,
                StatusBundle.fromBundle(new Bundle(), StatusCode.INTERNAL_ERROR.getValue()).NoConnectionError());
        // A value with no matching StatusCode, such as 12345, gives null rather than an exception.
        assertNull(StatusCode.JSONException(12345));

        assertTrue(new NetflixStatus(StatusCode.NETWORK_ERROR).NetworkError());
        assertTrue(new NetflixStatus(StatusCode.NET_UNKNOWN_HOST_EXCEPTION).NetworkError());
        assertTrue(new NetflixStatus(StatusCode.MSL_GENERIC_NETWORK_ERROR).NetworkError());
        assertFalse(new NetflixStatus(StatusCode.MSL_LOGOUT_FAILED).NetworkError());
        assertFalse(new NetflixStatus(StatusCode.OK).ParseError());
    }
}
