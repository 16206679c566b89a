/*
 * Checks MessagingEventTracker: each MessagingEventType becomes a CL event whose type array ends
 * in the event's name, carrying fields read from the JSON payload. Events tracked before the
 * platform is ready are held until its init callback runs, then logged once. Logger's event sink
 * collects flushed batches into batches, and flushed() flattens and clears them so each check sees
 * only new events. TestPlatform stands in for the platform; the test sets its readiness and fires
 * the init callbacks it keeps.
 */
package com.netflix.nfgsdk.internal.b

import com.netflix.android.api.msg.NetflixMessaging.MessagingEventType
import com.netflix.cl.Logger
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NoConnectionError
import com.netflix.mediaclient.service.user.UserAgent
import java.lang.reflect.Proxy
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Messaging events as the messaging handler tracks them: each type to its CL event, held until the platform is ready. */
@RunWith(RobolectricTestRunner::class)
class MessagingEventTrackerTest {
    private val batches = ArrayList<JSONArray>()

    /** A platform whose readiness the test sets; it keeps the init callbacks it is given. */
    private class TestPlatform(var ready: Boolean) : NetflixPlatform {
        val callbacks = ArrayList<NoConnectionError>()
        // Any call to the registry fails the test with UnsupportedOperationException.
        override fun AuthFailureError(): com.netflix.mediaclient.service.valueOf = throw UnsupportedOperationException()
        override fun valueOf(callback: NoConnectionError) {
            callbacks += callback
        }
        override fun valueOf() {}
        override fun values(): Boolean = ready
    }

    /**
     * Runs before each test. It points the sink at batches, flushes anything Logger still held,
     * and drops it so earlier events cannot leak in.
     */
    @Before
    fun drain() {
        Logger.setEventSink { batches += it }
        Logger.flush()
        batches.clear()
    }

    private fun flushed(): List<JSONObject> {
        Logger.flush()
        val events = batches.flatMap { batch -> (0 until batch.length()).map { batch.getJSONObject(it) } }
        batches.clear()
        return events
    }

    /**
     * The last entry of the event's type array is the specific event name that the assertions
     * compare.
     */
    private fun JSONObject.type(): String = getJSONArray("type").let { it.getString(it.length() - 1) }

    @Test
    fun eachEventTypeIsLoggedAsItsEventWithItsTrackingInfo() {
        val tracker = MessagingEventTracker(TestPlatform(ready = true))
        val push = """{"trackingInfo":"{\"messageGuid\":\"m1\",\"trackingUuid\":\"t1\"}"}"""
        // Every type except LocalNotificationScheduled gets the same push payload, whose
        // trackingInfo is itself a JSON string.
        for (type in MessagingEventType.values().filter { it != MessagingEventType.LocalNotificationScheduled }) {
            tracker.track(type, push)
        }
        tracker.track(MessagingEventType.LocalNotificationScheduled, """{"localTrackingGuid":"g1","delay":60,"data":{"level":3}}""")
        val events = flushed()
        // Two different types both log as PushNotificationDismissed, so the five push types give
        // five events with one name repeated.
        assertEquals(
            listOf("PushNotificationReceived", "PushNotificationPresented", "PushNotificationAcknowledged",
                "PushNotificationDismissed", "PushNotificationDismissed", "LocalNotificationScheduled"),
            events.map { it.type() })
        assertEquals("m1", events[0].getJSONObject("trackingInfo").getString("messageGuid"))
        assertEquals("t1", events[3].getJSONObject("trackingInfo").getString("trackingUuid"))
        val scheduled = events[5]
        assertEquals(60L, scheduled.getLong("delay"))
        assertEquals(3, scheduled.getJSONObject("data").getInt("level"))
        // The local notification's localTrackingGuid appears in trackingInfo as messageUuid, while
        // delay and data pass through unchanged.
        assertEquals("g1", scheduled.getJSONObject("trackingInfo").getString("messageUuid"))
    }

    @Test
    fun eventsWaitUntilThePlatformIsReadyAndAreLoggedOnce() {
        val platform = TestPlatform(ready = false)
        val tracker = MessagingEventTracker(platform)
        tracker.track(MessagingEventType.PushNotificationReceived, "{}")
        // A payload that is not JSON is still held and later logged, not dropped.
        tracker.track(MessagingEventType.PushNotificationAcknowledged, "not json")
        assertEquals(emptyList<JSONObject>(), flushed())

        platform.ready = true
        val userAgent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserAgent::class.java)) { _, _, _ -> null } as UserAgent
        // Firing the kept init callbacks with a proxy agent that answers null to everything
        // releases the held events in the order they were tracked.
        platform.callbacks.forEach { it.JSONException(userAgent) }
        assertEquals(listOf("PushNotificationReceived", "PushNotificationAcknowledged"), flushed().map { it.type() })

        tracker.track(MessagingEventType.PushNotificationPresented, "{}")
        // Once the platform is ready, a new event is logged straight away, and the two held events
        // are not logged a second time.
        assertEquals(listOf("PushNotificationPresented"), flushed().map { it.type() })
    }
}
