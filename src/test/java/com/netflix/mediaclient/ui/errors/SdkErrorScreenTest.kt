/*
 * Starts the SDK error activity through its static starter with a status written into a bundle. It
 * then builds the activity from the intent that was fired and checks the title and buttons shown
 * for each status code. The helpers count a hidden view as null, so each screen is compared as a
 * title, primary and secondary triple against string resources. An ExternalResource rule closes
 * every built activity after the test.
 */
package com.netflix.mediaclient.ui.errors

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.util.StatusBundle
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.netflix.mediaclient.ui.OpenedScreens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkErrorScreenTest {
    @get:Rule
    val opened = OpenedScreens()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Drains the shadow's queue of started intents until it yields null, returning everything
     * started since the last drain and leaving the queue empty.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** Starts the error screen as the SDK's UI does for a status (its bundle in the intent; none on a restore). */
    private fun show(code: StatusCode?): SdkErrorActivity {
        // A null code sends no bundle, which is how a restore reaches the screen.
        SdkErrorActivity.startSdkErrorActivity(app, code?.let { Bundle().also { StatusBundle.writeToBundle(NetflixStatus(code), it) } })
        // Other intents may be started alongside, so only the last one aimed at the error activity
        // is built.
        val intent = started().last { it.component?.className == SdkErrorActivity::class.java.name }
        return Robolectric.buildActivity(SdkErrorActivity::class.java, intent).also { opened += it }.setup().get()
    }

    /**
     * Returns null for a view that exists but is not visible, so an absent button compares equal
     * to a null expected string.
     */
    private fun SdkErrorActivity.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    private fun SdkErrorActivity.screen() = listOf(text(R.id.titleTextView), text(R.id.primaryActionButton), text(R.id.secondaryActionButton))

    /**
     * A null id stays null, lining up with the hidden secondary button in the expected triples.
     */
    private fun strings(vararg ids: Int?) = ids.map { id -> id?.let { app.getString(it) } }

    /** An update-required error offers the update and a retry; the update opens the game's store page. */
    @Test
    fun updateRequiredOpensTheGamesStorePage() {
        // The market intent needs an activity to resolve to, so one is registered for the game's
        // own package before the screen is shown.
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" }
        })
        val screen = show(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED)
        assertEquals(strings(R.string.play_store_update_error_title, R.string.play_store_update_error_btn, R.string.retry_button), screen.screen())
        // The message ends with the error_code string formatted with the status's numeric value.
        assertTrue(screen.text(R.id.messageTextView)!!.endsWith(app.getString(R.string.error_code, StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED.value.toString())))
        // Clears intents already started so the next check sees only what the click starts.
        started()
        screen.findViewById<View>(R.id.primaryActionButton).performClick()
        assertEquals(listOf(store.data), started().map { it.data })
    }

    /** The error decides the title and the button that acts on it; a restore shows the last error; a success shows nothing. */
    @Test
    fun errorDecidesTheScreen() {
        assertEquals(strings(R.string.drm_error_title, R.string.drm_restart_device_button, null), show(StatusCode.DRM_FAILURE_CDM_PROVISIONING).screen())
        assertEquals(strings(R.string.drm_error_title, R.string.restart_game_btn, null), show(StatusCode.DRM_FAILURE_MEDIADRM_STATE_EXCEPTION).screen())
        assertEquals(strings(R.string.too_many_devices_error_title, R.string.logout_button, null), show(StatusCode.NGP_LIMIT_TOKENS_EXCEEDED).screen())
        assertEquals(strings(R.string.unknown_error_title, R.string.unknown_error_button, null), show(StatusCode.UNKNOWN).screen())
        assertEquals(strings(R.string.network_error_title, R.string.retry_button, null), show(StatusCode.NETWORK_ERROR).screen())
        // A missing status shows the same title and button as a network error.
        assertEquals(strings(R.string.network_error_title, R.string.retry_button, null), show(null).screen())
        // For OK the title view is not in the layout at all, so findViewById returns null rather
        // than a hidden view.
        assertNull(show(StatusCode.OK).findViewById(R.id.titleTextView))
    }
}
