package com.netflix.nfgsdk.internal.stats.a

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.stats.db.Stat

class SubmitStatWorkflowHolder {

    companion object {

        var currentWorkflow: JSONException? = null
            private set

        fun workflowFor(userAgent: UserAgent, statList: List<Stat>): JSONException {
            return currentWorkflow
                ?: SubmitStatBatchRequest(
                    userAgent,
                    statList
                )
        }
    }
}
