/*
 * Runs CheckHandleAvailabilityRequest and SetHandleRequest against LoopbackBackend's userAgent and
 * checks which outcome each answer typename becomes. Answers are registered by operation name
 * before each call. The run helper executes the suspend request on its own thread and passes the
 * result to the backend's await, so the test thread blocks until that thread delivers.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.netflix.nfgsdk.internal.LoopbackBackend
import com.netflix.nfgsdk.internal.playeridentity.NoConnectionError as Outcome
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The handle checks of the identity screen over the loopback backend: each answer's outcome and its alert. */
@RunWith(RobolectricTestRunner::class)
class HandleRequestsTest {
    private val backend = LoopbackBackend()

    @After fun stop() = backend.stop()

    /**
     * runBlocking inside a new thread keeps the suspend request off the test thread; await returns
     * whatever cb receives.
     */
    private fun <R : Any> run(request: suspend () -> R) = backend.await<R> { cb -> thread { cb(runBlocking { request() }) } }

    /**
     * A null answer removes the registered response, which the check reports as NetworkError.
     */
    private fun check(answer: String?): CheckHandleAvailabilityRequest.Result {
        if (answer == null) backend.answers.remove("upiHandleAvailability")
        else backend.answers["upiHandleAvailability"] = """{"data":{"upiHandleAvailability":$answer}}"""
        return run { CheckHandleAvailabilityRequest(backend.userAgent, "neo").checkAvailability() }
    }

    private fun set(typename: String, fields: String) = run {
        // The fields string is spliced in after the typename inside upiSetHandle.
        backend.answers["SetHandle"] = """{"data":{"upiSetHandle":{"__typename":"$typename",$fields}}}"""
        SetHandleRequest(backend.userAgent, "neo").execute()
    }

    /**
     * Each answer's outcome. The answers carry no alert: the alertFields adapter resolves a field name through the code's
     * hidden lookup (fragment/AuthFailureError.kt), which is not part of this program, so an alert with content fails there.
     */
    @Test
    fun eachAnswerIsAnOutcome() {
        assertEquals(Outcome.Ok, check("""{"__typename":"UPIHandleAvailable","localizedDescription":null}""").status)
        // The handle given to the request goes out as the "handle" variable.
        assertEquals("neo", backend.requests.last().getJSONObject("variables").getString("handle"))
        assertEquals(Outcome.UnavailableError, check("""{"__typename":"UPIHandleUnavailableError","alert":null}""").status)
        assertEquals(Outcome.NetworkError, check(null).status)

        // A success answer carries the new handle, which execute returns in its result.
        assertEquals("neo#1", set("UPISetHandleSuccess", """"handle":{"fullHandle":"neo#1"}""").handle!!.fullHandle)
        assertEquals(Outcome.ModerationError, set("UPIHandleModerationError", """"alert":null""").status)
        assertEquals(Outcome.ValidationError, set("UPIHandleValidationError", """"alert":null""").status)
        assertEquals(Outcome.UnavailableError, set("UPIHandleUnavailableError", """"alert":null""").status)

        // A GraphQL error with errorType UNAVAILABLE becomes ServerUnavailableError, with no
        // handle.
        backend.answers["SetHandle"] = """{"data":null,"errors":[{"message":"down","extensions":{"errorType":"UNAVAILABLE"}}]}"""
        val down = run { SetHandleRequest(backend.userAgent, "neo").execute() }
        assertEquals(Outcome.ServerUnavailableError, down.status)
        assertNull(down.handle)
    }
}
