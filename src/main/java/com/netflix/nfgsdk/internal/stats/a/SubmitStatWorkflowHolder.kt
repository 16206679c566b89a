/*
 * Chooses the SubmitStatWorkflow for a list of stats: a non-null currentWorkflow is returned as
 * is, otherwise each call builds a new SubmitStatBatchRequest.
 */
package com.netflix.nfgsdk.internal.stats.a

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.stats.db.Stat

class SubmitStatWorkflowHolder {

    companion object {

        var currentWorkflow: SubmitStatWorkflow? = null
            private set

        fun workflowFor(userAgent: UserAgent, statList: List<Stat>): SubmitStatWorkflow {
            return currentWorkflow
                ?: SubmitStatBatchRequest(
                    userAgent,
                    statList
                )
        }
    }
}
