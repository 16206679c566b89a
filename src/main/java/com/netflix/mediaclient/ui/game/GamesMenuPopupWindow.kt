/*
 * Floats a GamesMenuView over an activity's content root and follows that activity through
 * recreation. show() registers application-wide lifecycle callbacks once, records the activity's
 * hash code, rebuilds the content and attaches to the root view. The callbacks save that hash code
 * in the instance state, reattach when a recreated activity brings the same value back, dismiss
 * when the tracked activity is destroyed and unregister only when it is finishing. The last user
 * agent and location stay in fields so reattachment reuses them, and a companion flag shared by
 * every instance lets the welcome message appear once until reset() is called.
 */
package com.netflix.mediaclient.ui.game

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.netflix.mediaclient.android.app.Request
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.nfgsdk.R

/** Controller for the games menu popup window. Shows the current profile's avatar. */
class GamesMenuPopupWindow(context: Context) : PopupWindow() {
    companion object {
        /**
         * Shared by all instances; cleared after the first posted expansion so later expansions
         * skip the welcome message, and set back to true by reset().
         */
        private var shouldExpand = true
        /**
         * Bundle key under which the tracked activity's hash code is saved and later compared.
         */
        const val EXTRA_ACTIVITY_HASH_CODE = "gamesMenuPopupWindow:activityHashCode"

        fun reset() {
            shouldExpand = true
        }
    }

    private val application = context.applicationContext as Application
    private val margin = context.resources.getDimensionPixelSize(R.dimen.menu_margin)

    /**
     * Stays -1 until a show call; every lifecycle callback compares against it to decide whether
     * an activity is the tracked one.
     */
    private var activityHashCode = -1
    private var isRegistered = false
    private var location = Location.NONE
    private var userAgent: UserAgent? = null

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable, so the popup does not take input focus from the activity's window.
        isFocusable = false
    }

    /**
     * Shows at once when the content root is already attached; otherwise it waits for the first
     * attach, and the listener removes itself so it fires only once.
     */
    private fun attachToActivity(activity: Activity) {
        activityHashCode = activity.hashCode()

        val rootView = activity.findViewById<View>(android.R.id.content)
        if (rootView.isAttachedToWindow) {
            showAt(rootView, location)
        } else {
            rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    showAt(rootView, location)
                    rootView.removeOnAttachStateChangeListener(this)
                }

                override fun onViewDetachedFromWindow(view: View) {}
            })
        }
    }

    /**
     * Content is rebuilt from the stored user agent before showing, so a reattach after recreation
     * inflates a fresh menu view for the new context.
     */
    private fun showAt(view: View, location: Location) {
        val context = view.context
        updateContent(context, userAgent, location)
        showAtLocation(view, location.gravity, location.x, location.y)
    }

    /**
     * The agent and location are stored even when no content is built; the content view is
     * replaced only for a logged-in agent, and otherwise the previous content view stays.
     */
    private fun updateContent(context: Context, userAgent: UserAgent?, location: Location) {
        this.userAgent = userAgent
        this.location = location
        // Read before the new content is shown, so it tells whether this update happens while the
        // window is already on screen.
        val wasShowing = isShowing

        val loggedInUserAgent = if (userAgent != null) {
            if (userAgent.isUserLoggedIn) userAgent else null
        } else {
            null
        }
        if (loggedInUserAgent != null) {
            contentView = GamesMenuView(context).apply {
                this@apply.userAgent = loggedInUserAgent
                setOnClickListener {
                    MenuActivity.startMenuSettingsActivity(it.context)
                }

                // Only the first expansion shows the welcome message
                post {
                    // isShowing is read before the post, so the scale animation plays only if
                    // the window was not yet on screen.
                    expand(shouldExpand, !wasShowing)
                    shouldExpand = false
                }
            }
        }
    }

    /**
     * Registration and the hash code are set only on the first call while unregistered; location
     * is a code turned into gravity and offsets by Location.create.
     */
    fun show(userAgent: UserAgent?, activity: Activity, location: Int) {
        if (!isRegistered) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            isRegistered = true
            activityHashCode = activity.hashCode()
        }
        updateContent(activity, userAgent, Location.create(location, margin))
        attachToActivity(activity)
    }

    private val lifecycleCallbacks = object : Request() {
        // A recreated activity is a new object with a new hash code, so matching relies on the
        // value saved in its bundle; attachToActivity then tracks the new hash code.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (savedInstanceState != null &&
                savedInstanceState.getInt(EXTRA_ACTIVITY_HASH_CODE) == activityHashCode
            ) {
                attachToActivity(activity)
            }
        }

        // Dismisses on each destruction of the tracked activity but keeps the callbacks while it
        // is not finishing, so a recreated instance can be picked up in onActivityCreated.
        override fun onActivityDestroyed(activity: Activity) {
            if (activity.hashCode() == activityHashCode) {
                dismiss()
                if (activity.isFinishing) {
                    application.unregisterActivityLifecycleCallbacks(this)
                    isRegistered = false
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (activity.hashCode() == activityHashCode) {
                outState.putInt(EXTRA_ACTIVITY_HASH_CODE, activityHashCode)
            }
        }
    }

    /** Menu window location */
    private data class Location(var gravity: Int, var x: Int, var y: Int) {
        companion object {
            /**
             * Holds -1 values until the first show supplies a real location.
             */
            val NONE = Location(-1, -1, -1)

            /**
             * With margin 16, code 5 gives RIGHT|CENTER_VERTICAL, x 16, y 0, so no vertical offset
             * pulls it off centre; an unknown code such as 9 falls back to RIGHT|TOP with x 16, y
             * 16.
             */
            fun create(
                location: Int,
                margin: Int
            ): Location {
                val gravity = when (location) {
                    1 -> Gravity.LEFT or Gravity.TOP
                    2 -> Gravity.RIGHT or Gravity.TOP
                    3 -> Gravity.LEFT or Gravity.BOTTOM
                    4 -> Gravity.RIGHT or Gravity.BOTTOM
                    5 -> Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    else -> Gravity.RIGHT or Gravity.TOP
                }
                return Location(gravity, margin, if (location == 5) 0 else margin)
            }
        }
    }
}
