/*
 * Inflates a layout holding a profile avatar and a message header and stays hidden until expand()
 * shows it. Setting userAgent records the current profile GUID for a logged-in agent and fills the
 * avatar image and a localized welcome text from the current profile. expand() scales the view up
 * from zero and can show the header for three seconds. Whenever its window becomes visible, the
 * view removes itself from its parent if the user is logged out, or refreshes and re-expands with
 * the welcome message when the profile GUID has changed.
 */
package com.netflix.mediaclient.ui.game

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.values
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.GamesMenuLayout
import java.util.Locale

/**
 * GamesMenuView displays the current profile's avatar and a collapsible
 * welcome message.
 *
 * The view has the following sub-views:
 * - A profile image
 * - A collapsable message.
 *
 * The view removes itself once the user is no longer signed in.
 */
class GamesMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "GamesMenuView"

        /** The number of ms before the welcome header collapses */
        const val ANIMATE_COLLAPSE_TIME_MS = 3000L
    }

    var avatar: ImageView

    private val messageHeader: TextView

    /**
     * Last GUID applied; compared in onWindowVisibilityChanged to detect a profile switch.
     */
    private var currentProfileGuid: String? = null

    init {
        val binding = GamesMenuLayout.inflate(LayoutInflater.from(context))
        id = R.id.netflix_menu_view
        avatar = binding.profileIconImageView.apply {
            clipToOutline = true
        }
        messageHeader = binding.messageHeader
        translationZ = 1.0f
        // Starts hidden; expand is what makes it visible.
        visibility = GONE

        addView(binding.root)
    }

    var userAgent: UserAgent? = null
        set(value) {
            field = value
            value?.run {
                if (isUserLoggedIn) {
                    this@GamesMenuView.currentProfileGuid = currentProfileGuid
                }

                currentProfile?.let {
                    updateView(it)
                }
            }
        }

    private fun updateView(userProfile: UserProfile) {
        try {
            // When this check is true the update is skipped with a log entry; any exception in the
            // block is logged and swallowed, leaving the previous image and text.
            if (values.AuthFailureError(context)) {
                Log.NetworkError(TAG, "updateView: activity finishing or destroyed")
                return
            }

            context?.apply {
                Glide.with(this)
                    .load(userProfile.avatarUrl)
                    .into(avatar)

                // The welcome string comes from resources rebuilt for the locale this call chain
                // returns, not necessarily the device locale.
                val localized = localizedResources(
                    this,
                    com.netflix.msl.client.j.AuthFailureError.JSONException(this).NoConnectionError().JSONException()
                )
                // The profile name is HTML-escaped before being placed into a string that is
                // parsed as HTML, so markup in a name shows as text.
                messageHeader.text = Html.fromHtml(
                    localized.getString(
                        R.string.welcome_header,
                        Html.escapeHtml(userProfile.profileName)
                    ),
                    0
                )

                // The avatar's spoken description reuses the parsed header text.
                avatar.contentDescription = messageHeader.text
            }
        } catch (exception: Exception) {
            Log.JSONException(
                TAG,
                "updateView: $exception"
            )
        }
    }

    /**
     * Localize resources
     */
    private fun localizedResources(context: Context, desiredLocale: Locale?): Resources {
        // Copies this view's configuration so only the locale differs; the context argument
        // supplies createConfigurationContext.
        val conf = Configuration(resources.configuration)
        conf.setLocale(desiredLocale)
        val localizedContext = context.createConfigurationContext(conf)
        return localizedContext.resources
    }

    /**
     * Each call restarts from scale 0; with animate false the duration is 0, so the scale jumps to
     * 1 when the animation starts, otherwise the animator's default duration applies.
     */
    fun expand(showWelcomeMessage: Boolean = false, animate: Boolean = true) {
        scaleX = 0f
        scaleY = 0f
        visibility = VISIBLE

        avatar.visibility = VISIBLE

        if (showWelcomeMessage) {
            messageHeader.apply {
                visibility = VISIBLE
                // Hides the header again after ANIMATE_COLLAPSE_TIME_MS, 3000 ms after this call.
                this@GamesMenuView.postDelayed({
                    visibility = GONE
                }, ANIMATE_COLLAPSE_TIME_MS)
            }
        } else {
            messageHeader.visibility = GONE
        }

        animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .run {
                if (!animate) {
                    setDuration(0)
                } else {
                    this
                }
            }
            .start()
    }

    /**
     * Runs on every change of the hosting window's visibility; only VISIBLE leads to any action.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        Log.AuthFailureError(TAG, "onWindowVisibilityChanged: $visibility ${visibility == VISIBLE}")
        if (visibility == VISIBLE) {
            userAgent?.run {
                if (!isUserLoggedIn) {
                    // Clean up
                    (parent as? ViewGroup?)?.removeView(this@GamesMenuView)
                } else {
                    // Inside run the bare name is the agent's GUID and the qualified one is the
                    // stored GUID; stored "a" against agent "b" refreshes the view and replays the
                    // welcome message.
                    if (currentProfileGuid != this@GamesMenuView.currentProfileGuid) {
                        currentProfile?.let {
                            this@GamesMenuView.currentProfileGuid = currentProfileGuid
                            updateView(it)
                            expand(showWelcomeMessage = true)
                        }
                    }
                }
            }
        }
    }
}
