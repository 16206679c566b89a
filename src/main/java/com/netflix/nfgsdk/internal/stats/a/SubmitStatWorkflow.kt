package com.netflix.nfgsdk.internal.stats.a

import com.netflix.android.api.stats.Stats

/**
 * A submit workflow (`JSONException`, the name its callers use): sends one batch of stats and gives
 * one result per stat, in the batch's order.
 */
interface JSONException {
    fun AuthFailureError(): List<Stats.SubmitStatResult>
}
