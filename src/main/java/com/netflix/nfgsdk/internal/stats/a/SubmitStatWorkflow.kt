package com.netflix.nfgsdk.internal.stats.a

import com.netflix.android.api.stats.Stats

/**
 * A submit workflow: sends one batch of stats and gives
 * one result per stat, in the batch's order.
 */
interface SubmitStatWorkflow {
    fun AuthFailureError(): List<Stats.SubmitStatResult>
}
