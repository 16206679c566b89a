/*
 * An agent that starts a synthetic allocation request in the background and reports success
 * straight away.
 */
package com.netflix.mediaclient.service

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.CommonStatus
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.i.SyntheticAllocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyntheticAllocationAgent(
    clientContext: PlatformClientContext,
    dependencies: List<String>
) : AgentImpl(clientContext, dependencies) {
    /**
     * The name is the key that AgentInitializer uses to find the agents that depend on this one.
     */
    override fun agentName(): String = "Synthetic Allocation Agent"

    /**
     * The fetch runs on the IO dispatcher while reportStatus runs at once without waiting, so a
     * failed fetch is only logged and never fails platform init.
     */
    override fun start() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Log.i("nf_synthetic_allocation", "Performing synthetic allocation")
                val request = SyntheticAllocationRequest(
                    clientContext.applicationContext,
                    config
                )
                request.fetch()
            } catch (e: Exception) {
                Log.d("nf_synthetic_allocation", e, "Synthetic allocation failed")
            }
        }
        reportStatus(CommonStatus.OK)
    }
}
