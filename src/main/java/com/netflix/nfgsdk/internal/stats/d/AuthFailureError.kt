/*
 * Returns a JSONException workflow, preferring the one held in cachedWorkflow.
 */
package com.netflix.nfgsdk.internal.stats.d

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.stats.db.Stat

class AuthFailureError {

    companion object NetworkError {
        private var cachedWorkflow: JSONException? = null

        fun AuthFailureError(): JSONException? = cachedWorkflow

        fun AuthFailureError(userAgent: UserAgent, statList: MutableList<Stat>, executionId: String?): JSONException {
            // When cachedWorkflow is null, a new ParseError result is returned without being
            // stored there.
            return cachedWorkflow ?: ParseError(userAgent, statList, executionId)
        }
    }
}
