/*
 * Subclass of AuthFailureError whose Request$ResourceLocationType override starts a
 * SyntheticAllocationFetcher call on the IO dispatcher and then reports a status without waiting
 * for it. Any exception in the coroutine is caught there and handed to
 * NetworkError.AuthFailureError rather than rethrown.
 */
package com.netflix.mediaclient.service

import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.PlatformClientContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VolleyError(
    clientContext: PlatformClientContext,
    dependencies: Array<String>
) : AuthFailureError(clientContext,dependencies) {

    override fun `Request$ResourceLocationType`() {
        // The scope is created for each call and not kept, so the job cannot be cancelled from
        // here.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                com.netflix.mediaclient.NetworkError.NetworkError("nf_synthetic_allocation", "Performing synthetic allocation");
                com.netflix.nfgsdk.internal.g.SyntheticAllocationFetcher(
                    clientContext.JSONException(),
                    values()
                ).JSONException();
            } catch (exception: Exception) {
                com.netflix.mediaclient.NetworkError.AuthFailureError("nf_synthetic_allocation", "Synthethic allocation failed", exception)
            }
        }
        // Runs as soon as launch returns, so this status is set before the fetch finishes.
        this.values(com.netflix.mediaclient.android.app.NetworkError.valueOf as Status);
    }

    override fun AuthFailureError(): String = "Synthetic Allocation Agent"
}
