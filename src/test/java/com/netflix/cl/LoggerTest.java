package com.netflix.cl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.context.game.GameTextLocale;
import com.netflix.cl.model.event.discrete.AppHeartbeat;
import com.netflix.cl.model.event.discrete.LastAppCrashed;
import com.netflix.cl.model.event.session.NavigationLevel;
import com.netflix.cl.model.event.session.ProfileGuid;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    private final Logger logger = Logger.INSTANCE;
    private final List<JSONArray> batches = new ArrayList<>();

    @Before
    public void drain() {
        logger.setEventSink(batches::add);
        logger.flush();
        batches.clear();
    }

    private List<JSONObject> flushed() throws Exception {
        logger.flush();
        List<JSONObject> events = new ArrayList<>();
        for (JSONArray batch : batches) {
            for (int i = 0; i < batch.length(); i++) events.add(batch.getJSONObject(i));
        }
        batches.clear();
        return events;
    }

    private static boolean hasType(JSONObject json, String type) throws Exception {
        JSONArray types = json.getJSONArray("type");
        for (int i = 0; i < types.length(); i++) if (types.getString(i).equals(type)) return true;
        return false;
    }

    @Test
    public void contextOfAClassIsReplacedAndRemoved() throws Exception {
        logger.addContext(new GameTextLocale("en_US"));
        logger.addContext(new GameTextLocale("fr_FR"));
        logger.logEvent(new AppHeartbeat());
        logger.removeExclusiveContext(GameTextLocale.class);
        logger.logEvent(new AppHeartbeat());

        List<JSONObject> events = flushed();
        List<String> locales = new ArrayList<>();
        for (JSONObject event : events) {
            JSONArray contexts = event.getJSONArray("contexts");
            for (int i = 0; i < contexts.length(); i++) {
                if (hasType(contexts.getJSONObject(i), "game.GameTextLocale")) locales.add(contexts.getJSONObject(i).getString("locale"));
            }
            locales.add("|");
        }
        assertEquals(List.of("fr_FR", "|", "|"), locales);
    }

    @Test
    public void sessionsNestAndEndingTheOuterEndsTheInner() throws Exception {
        long outer = logger.startSession(new NavigationLevel(AppView.ngdpUi, null));
        long inner = logger.startSession(new ProfileGuid("P1"));
        logger.logEvent(new AppHeartbeat());
        assertTrue(logger.endSession(outer));
        assertFalse(logger.endSession(inner));
        logger.logEvent(new AppHeartbeat());

        List<JSONObject> events = flushed();
        assertEquals(6, events.size());
        assertEquals(outer, events.get(0).getLong("sessionId"));
        assertEquals("[" + outer + "," + inner + "]", events.get(2).getJSONArray("sessionIds").toString());
        assertTrue(hasType(events.get(3), "SessionEnded"));
        assertEquals(inner, events.get(3).getLong("sessionId"));
        assertEquals(outer, events.get(4).getLong("sessionId"));
        assertEquals(0, events.get(5).getJSONArray("sessionIds").length());
    }

    @Test
    public void cancelledSessionLogsNoEnd() throws Exception {
        long id = logger.startSession(new ProfileGuid("P2"));
        assertTrue(logger.cancelSession(id));
        assertFalse(logger.endSession(id));
        List<JSONObject> events = flushed();
        assertEquals(1, events.size());
        assertTrue(hasType(events.get(0), "ProfileGuid"));
    }

    @Test
    public void flushHandsWaitingEventsOnOnceAndWaitsForASink() throws Exception {
        logger.setEventSink(null);
        logger.logEvent(new AppHeartbeat());
        logger.flush();
        logger.setEventSink(batches::add);
        logger.logEvent(new AppHeartbeat());
        logger.flush();
        logger.flush();
        assertEquals(1, batches.size());
        assertEquals(2, batches.get(0).length());
        assertTrue(batches.get(0).getJSONObject(0).getLong("id") < batches.get(0).getJSONObject(1).getLong("id"));
    }

    @Test
    public void eventWhoseHiddenKeyCannotBeReadIsReportedAndNotSent() throws Exception {
        List<Throwable> reported = new ArrayList<>();
        logger.start(new Platform() {
            @Override
            public long getCurrentTimeInMs() {
                return 42L;
            }

            @Override
            public LocalLogger getLocalLogger() {
                return null;
            }

            @Override
            public ErrorReporter getErrorReporter() {
                return (message, throwable) -> reported.add(throwable);
            }
        });
        assertNull(logger.logEvent(new LastAppCrashed("boom")));
        assertEquals(1, reported.size());
        logger.logEvent(new AppHeartbeat());
        List<JSONObject> events = flushed();
        assertEquals(1, events.size());
        assertEquals(42L, events.get(0).getLong("time"));
        assertSame(ArrayIndexOutOfBoundsException.class, reported.get(0).getClass());
    }
}
