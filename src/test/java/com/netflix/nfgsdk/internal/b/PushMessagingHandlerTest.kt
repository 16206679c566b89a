/*
 * Drives PushMessagingHandler against a LoopbackBackend that each test owns and stop tears down.
 * One test checks that a push token given before the platform starts is held, then sent as a
 * registerPushConsent request once startPlatform runs. The other checks that a deep link reported
 * to the handler rides on the next logged event as a DeepLinkInput context, with a processedByGame
 * flag appended to its URL.
 */
package com.netflix.nfgsdk.internal.b

import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.AppHeartbeat
import com.netflix.nfgsdk.internal.LoopbackBackend
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The game's push token and deep links through the messaging handler the components object builds. */
@RunWith(RobolectricTestRunner::class)
class PushMessagingHandlerTest {
    private val backend = LoopbackBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun aTokenFromBeforeThePlatformIsReadyIsRegisteredOnceItIs() {
        val handler = PushMessagingHandler(backend.sdk)
        handler.onPushToken("tok-1")
        // idle lets queued work run first, so an empty request list shows the token was held
        // rather than just not yet sent.
        backend.idle()
        assertTrue(backend.requests.isEmpty())

        backend.startPlatform()
        backend.waitFor { backend.requests.isNotEmpty() }
        val query = backend.requests[0].getString("query")
        assertTrue(query, query.contains("registerPushConsent") && query.contains("deviceToken: \"tok-1\""))
    }

    @Test
    fun aDeepLinkGoesWithTheEventsSayingWhetherTheGameProcessedIt() {
        val batches = ArrayList<JSONArray>()
        Logger.setEventSink { batches += it }
        // Flushing once and clearing drops events queued by earlier work, so batches[0] holds only
        // the heartbeat logged below.
        Logger.flush()
        batches.clear()

        // The true flag comes back as processedByGame=true, appended after the link's own id=3
        // parameter.
        PushMessagingHandler(backend.sdk).onDeeplinkReceived("https://game.example/level?id=3", true)
        Logger.logEvent(AppHeartbeat())
        Logger.flush()

        val contexts = batches[0].getJSONObject(0).getJSONArray("contexts")
        val urls = (0 until contexts.length()).map { contexts.getJSONObject(it) }
            .filter { it.getJSONArray("type").toString().contains("DeepLinkInput") }.map { it.getString("url") }
        assertEquals(listOf("https://game.example/level?id=3&processedByGame=true"), urls)
    }
}
