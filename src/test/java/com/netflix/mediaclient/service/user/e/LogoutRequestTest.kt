/*
 * Passes raw JSON answers through the logout request's parsing and checks what reaches its
 * callback. The text and status fields keep the callback's last arguments, so each assertion reads
 * what the answer just before it delivered.
 */
package com.netflix.mediaclient.service.user.e

import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The logout request's answer: a message is a sign-out, a reason a failed one, no ngpLogout an error. */
@RunWith(RobolectricTestRunner::class)
class LogoutRequestTest {
    private var text: String? = null
    private var status: Status? = null
    private val request = LogoutRequest { str, s -> text = str; status = s }

    /**
     * The inner values call parses the JSON and its result goes into the outer call. By the time
     * both return, the callback has run.
     */
    private fun answer(json: String) = request.values(request.values(json))

    @Test
    fun answersBecomeTheCallbacksResult() {
        answer("""{"data":{"ngpLogout":{"message":"bye"}}}""")
        assertEquals("bye", text)
        assertEquals(StatusCode.OK, status!!.valueOf())

        answer("""{"data":{"ngpLogout":{"reason":"NOT_SIGNED_IN"}}}""")
        assertEquals("NOT_SIGNED_IN", text)
        assertEquals(StatusCode.MSL_LOGOUT_FAILED, status!!.valueOf())

        try {
            // Only the parsing call runs here. An answer with no ngpLogout throws VolleyError, so
            // the line below runs only if parsing accepted it.
            request.values("""{"data":{}}""")
            throw AssertionError("an empty answer must fail")
        } catch (expected: VolleyError) {
        }
    }
}
