/*
 * Logs one values event built from a name and a JSON string, then checks the batch the logger
 * emits. The type array holds DiscreteEvent and the given name. The data's fields, nested object
 * and array included, sit at the event's top level.
 */
package com.netflix.nfgsdk.internal.e;

import static org.junit.Assert.assertEquals;

import com.netflix.cl.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomEventTest {
    @Test
    public void gameEventIsSentWithItsTypeAndData() throws Exception {
        List<JSONArray> batches = new ArrayList<>();
        Logger.INSTANCE.setEventSink(batches::add);
        // The first flush empties what is already queued, so batches.get(0) is this event's batch.
        Logger.INSTANCE.flush();
        batches.clear();

        Logger.INSTANCE.logEvent(new values("LevelCompleted", "{\"level\":3,\"score\":{\"stars\":2},\"tags\":[\"boss\"]}"));
        Logger.INSTANCE.flush();

        JSONObject event = batches.get(0).getJSONObject(0);
        assertEquals("[\"DiscreteEvent\",\"LevelCompleted\"]", event.getJSONArray("type").toString());
        assertEquals(3, event.getInt("level"));
        assertEquals(2, event.getJSONObject("score").getInt("stars"));
        assertEquals("boss", event.getJSONArray("tags").getString(0));
    }
}
