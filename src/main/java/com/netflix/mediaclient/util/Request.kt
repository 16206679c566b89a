/*
 * Holds a deep-link context, made of a source and a uuid, read from an incoming Intent, and a
 * Glide target that sets a loaded drawable as a view's background. fromIntent is the only code
 * that fills both fields through the private constructor. It returns null unless the intent
 * exists, removeIfExclusiveContext.AuthFailureError returns false for the sharedUuid extra, and
 * the source extra is "samurai".
 */
package com.netflix.mediaclient.util

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.netflix.mediaclient.Log

class Request {
    @JvmField
    var uuid: String? = null
    @JvmField
    var source: String? = null

    constructor() {
    }

    private constructor(source: String?, uuid: String?) {
        this.source = source
        this.uuid = uuid
    }

    override fun toString(): String =
        "DeepLinkSharedContext{uuid='${this.uuid}', source='${this.source}'}"

    companion object {
        @JvmStatic
        fun fromIntent(intent: Intent?): Request? {
            if (intent == null) {
                return null
            }
            Log.JSONException("DeepLinkSharedContext", "Checking for deep link from other app", intent)
            val source = intent.getStringExtra("source")
            val serviceRequestId = intent.getStringExtra("sharedUuid")
            if (removeIfExclusiveContext.AuthFailureError(serviceRequestId)) {
                Log.NetworkError("DeepLinkSharedContext", "Deep link not found.")
                return null
            } else if (!"samurai".equals(source, ignoreCase = true)) {
                Log.AuthFailureError("DeepLinkSharedContext", "Source is not streaming app, but %s", source)
                return null
            } else {
                val sharedContext = Request(source, serviceRequestId)
                Log.AuthFailureError("DeepLinkSharedContext", "Deep link found: %s", sharedContext)
                return sharedContext
            }
        }
    }

    class ViewBackgroundTarget(view: View) : CustomTarget<Drawable>() {
        private val viewToDecorate: View = view
        /**
         * Clearing does nothing, so the view keeps the last background that was applied.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            applyBackground(resource, transition)
        }

        /**
         * The transition is ignored, and the drawable is set at once.
         */
        fun applyBackground(resource: Drawable, transition: Transition<in Drawable>?) {
            this.viewToDecorate.background = resource
        }
    }
}
