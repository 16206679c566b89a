package com.netflix.mediaclient.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user agent's own state: the shared-logout decision and the current user it restores at start. */
@RunWith(RobolectricTestRunner.class)
public class UserAgentStateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static NgpStoreApi.LogoutStoreBlob logoutAt(long time) {
        NgpStoreApi.LogoutStoreBlob blob = new NgpStoreApi.LogoutStoreBlob();
        blob.sharedSignOutTime = time;
        return blob;
    }

    @Test
    public void onlyALogoutAfterThisAppsLastSignInSignsItOut() {
        com.netflix.mediaclient.util.canSendEvent.valueOf(context, "pref_ngp_logout_serviced_time", 1000L);
        assertTrue(addContext.JSONException(context, logoutAt(1001L)));
        assertFalse(addContext.JSONException(context, logoutAt(1000L)));
        assertFalse(addContext.JSONException(context, null));
    }

    @Test
    public void theCurrentUserIsRestoredAfterARestartUntilItIsCleared() {
        new Request$ResourceLocationType(context, null).NetworkError("profile-1");
        assertEquals("profile-1", new Request$ResourceLocationType(context, null).ParseError());

        new Request$ResourceLocationType(context, null).NetworkError();
        assertNull(new Request$ResourceLocationType(context, null).ParseError());
    }
}
