package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;

import com.netflix.android.api.netflixsdk.Locale;
import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.AppHeartbeat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's text locale (setLocale) goes with each event it logs after as its locale context: the parts it has,
 * joined by "_". The SDK object is made without its constructor, whose context's hidden lookups throw (README);
 * setLocale uses nothing the constructor sets.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLocaleTest {
    private final List<JSONArray> batches = new ArrayList<>();

    private String localeOfTheNextEvent() throws Exception {
        batches.clear();
        Logger.INSTANCE.logEvent(new AppHeartbeat());
        Logger.INSTANCE.flush();
        JSONArray contexts = batches.get(0).getJSONObject(0).getJSONArray("contexts");
        for (int i = 0; i < contexts.length(); i++) {
            JSONObject context = contexts.getJSONObject(i);
            if (context.getJSONArray("type").toString().contains("game.GameTextLocale")) {
                return context.getString("locale");
            }
        }
        return null;
    }

    @Test
    public void theLocaleGoesWithTheEventsAsItsPartsJoined() throws Exception {
        Logger.INSTANCE.setEventSink(batches::add);
        Logger.INSTANCE.flush();
        sun.misc.Unsafe unsafe = ReflectionHelpers.getStaticField(sun.misc.Unsafe.class, "theUnsafe");
        NetflixSdkImpl sdk = (NetflixSdkImpl) unsafe.allocateInstance(NetflixSdkImpl.class);

        sdk.setLocale(new Locale("en", "US", null));
        assertEquals("en_US", localeOfTheNextEvent());
        sdk.setLocale(new Locale(null, "US", "POSIX"));
        assertEquals("US_POSIX", localeOfTheNextEvent());
        sdk.setLocale(null);
        assertEquals("", localeOfTheNextEvent());
    }
}
