/*
 * Lazily builds one instance that wraps a delegate made from the first Context passed in. Later
 * getInstance calls return that instance and ignore their own context. delegateComponent asks the
 * delegate for a new component on each call.
 */
package com.netflix.d

import android.content.Context

// Process-wide holder created once per application through getInstance.
class AuthFailureError private constructor(context: Context) {
    private val delegate = com.netflix.d.a.JSONException(context)

    fun delegate(): com.netflix.d.a.JSONException = this.delegate

    fun delegateComponent(): com.netflix.d.e.JSONException =
        this.delegate.NoConnectionError()

    companion object {
        @Volatile
        private var INSTANCE: AuthFailureError? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AuthFailureError =
            this.INSTANCE ?: synchronized(this) {
                // Checked again under the companion lock so two threads cannot each build an
                // instance.
                this.INSTANCE ?: AuthFailureError(context).also {
                    this.INSTANCE = it
                }
            }
    }
}
