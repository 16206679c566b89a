/*
 * Seeds the shared device-id store with another game's blob through its content provider and
 * starts the platform against a loopback backend. It polls until device auth reports ready, then
 * checks the adopted id and the ESN. Last, it sets a new id and polls the store until the write
 * shows.
 */
package com.netflix.mediaclient.service.deviceauth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.netflix.mediaclient.e.WidevineDevice;
import com.netflix.mediaclient.service.AgentTest;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/**
 * Device auth as the platform starts it on the test's Widevine device: the device id another game left in the
 * shared store is taken, the ESN carries the DRM's ids, and a new device id goes to the shared store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidevineDevice.class)
public class DeviceAuthTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared store is a content provider under the app's own package, and both the seeding
     * update and storedDeviceId go through this URI.
     */
    private final Uri store = Uri.parse("content://" + app.getPackageName() + ".ngpstore");

    /** The DRM manager is made once a process; the platform starts as in a new process. */
    @After
    public void dropTheDrmManager() {
        ReflectionHelpers.setStaticField(com.netflix.mediaclient.service.deviceauth.e.ServerError.class, "instance", null);
    }

    private String storedDeviceId() {
        try (Cursor cursor = app.getContentResolver().query(store, new String[] {"ngpdeviceidstore"}, null, null, null)) {
            cursor.moveToFirst();
            return new Gson().fromJson(cursor.getString(0), NgpStoreApi.NgpDeviceIdStoreBlob.class).deviceIdToken;
        }
    }

    @Test
    public void theSharedDeviceIdIsTakenAndTheEsnCarriesTheDrmsIds() throws Exception {
        // Dropping the manager before the test as well as after it means an earlier test in the
        // JVM can't leave its instance here.
        dropTheDrmManager();
        // The backend setting points at a loopback port of this test's own; device auth needs no answers.
        ServerSocket backend = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(EndpointRegistry.BASE_URL_KEY, "http://127.0.0.1:" + backend.getLocalPort()).commit();
        // This blob is what another game wrote, and the assert below expects the start to adopt
        // its token rather than make a new one.
        NgpStoreApi.NgpDeviceIdStoreBlob blob = new NgpStoreApi.NgpDeviceIdStoreBlob();
        blob.deviceIdToken = "other-game-device";
        blob.creationTimeInMs = 1000;
        blob.writer = "com.example.othergame";
        ContentValues values = new ContentValues();
        values.put("ngpdeviceidstore", new Gson().toJson(blob));
        app.getContentResolver().update(store, values, null, null);

        NetflixPlatform platform = NetflixPlatformProvider.INSTANCE.createNetflixPlatform(AgentTest.CONTEXT);
        DeviceAuthAgent agent = platform.AuthFailureError().values(DeviceAuthAgent.class);
        platform.valueOf();
        // Polls up to 1000 times, idling the main looper and sleeping 10 ms each time, so the
        // start gets about ten seconds. The loop ends early once agent.ServerError() turns true.
        for (int i = 0; i < 1000 && !agent.ServerError(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(agent.ServerError());
        assertEquals("other-game-device", agent.eventAdded());
        // The ESN's device id is the WidevineDevice shadow's "test-device-unique-id" in UTF-8. The
        // full ESN ends in -4445 and the shorter string in -L3-, as in EsnTest's layout.
        assertArrayEquals("test-device-unique-id".getBytes(StandardCharsets.UTF_8), agent.ParseError().AuthFailureError());
        assertTrue(agent.ParseError().NoConnectionError(), agent.ParseError().NoConnectionError().endsWith("-4445"));
        assertTrue(agent.ParseError().Request(), agent.ParseError().Request().endsWith("-L3-"));

        // The store write can land after this call returns, so the check polls the store for up to
        // five seconds: 500 tries of 10 ms.
        agent.values("new-device");
        for (int i = 0; i < 500 && !"new-device".equals(storedDeviceId()); i++) {
            Thread.sleep(10);
        }
        assertEquals("new-device", storedDeviceId());
        backend.close();
    }
}
