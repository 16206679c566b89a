/*
 * Exercises the settings screen over Platform, a MenuRepository whose answers the tests set and
 * which counts sign-out calls. open starts MenuActivity from the intent the game activity
 * produced, places a MenuSettingsViewModel over Platform in the activity's store before onCreate,
 * and idles the looper so startup work finishes. The UI tests cover the hidden ESN shown by a long
 * press, the sign-out confirmation, the close button's icon and label, and the account page loaded
 * with a token. The last test drives the view model directly and checks the navigation event that
 * each answer yields.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.g.NetworkError
import com.netflix.nfgsdk.internal.g.b.CreateAutoLoginTokenRequest as AutoLoginToken
import com.netflix.mediaclient.ui.web_view.AccountWebViewActivity
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.netflix.mediaclient.ui.OpenedScreens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.json.JSONObject

/**
 * The settings screen: signing out asks to confirm first, a long press on the SDK version shows
 * the device's ESN and the game's version beside it, and the account page opens signed in.
 */
@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {
    @get:Rule
    val opened = OpenedScreens()

    /**
     * With token null, createAutoLoginToken answers NetworkError.Unknown with no token; any other
     * value answers NetworkError.Ok with that token.
     */
    private class Platform(private val token: String? = null) : MenuRepository {
        // Counts logout calls, so a test can tell the confirmation dialog apart from the sign-out
        // itself.
        var loggedOut = 0
        var logoutStatus: Status = ParseError.ParseError
        // The status and profile that the next selectProfile reports.
        var selected: Pair<Status, UserProfile?> = ParseError.ParseError to null
        private val profile = UserProfileData(JSONObject("""{"guid":"P1","name":"Ana"}"""))

        override fun clear() {}
        override suspend fun createAutoLoginToken() =
            AutoLoginToken.NoConnectionError(if (token == null) NetworkError.Unknown else NetworkError.Ok, token)
        // Logout answers at once with logoutStatus and a null second value.
        override fun logout(onResponse: (Status, String?) -> Unit) { loggedOut++; onResponse(logoutStatus, null) }
        override fun refreshProfiles(onResponse: (Status) -> Unit) = onResponse(ParseError.ParseError)
        override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit) {
            // The answer is posted to the main looper, so callers see it only after the looper
            // idles.
            Handler(Looper.getMainLooper()).post { onResponse(selected.first, selected.second) }
        }
        override fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit) =
            onResponse(ParseError.ParseError, listOf(profile), profile)
        // Fixed ESN, game version and SDK version that the about texts must show.
        override fun getEsn(onResponse: (String) -> Unit) = onResponse("NFANDROID2-PRV-TEST")
        override fun getGameAppVersion(context: Context) = "1.3.1"
        override fun getNgpUserVersion() = "0.10.1+11.f0c8bf8b"
    }

    /** Opens the settings as the menu bubble does, over the given platform. */
    private fun open(platform: Platform): FragmentActivity {
        val game = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MenuActivity.startMenuSettingsActivity(game)
        val controller = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(game).nextStartedActivity).also { opened += it }
        ViewModelProvider(controller.get(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = MenuSettingsViewModel(platform) as T
        })[MenuSettingsViewModel::class.java]
        val activity = controller.setup().get()
        // Runs work posted during startup before the test reads any view.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun signOutAsksFirstAndVersionLongPressShowsTheDevice() {
        val platform = Platform()
        val activity = open(platform)
        val esn = activity.findViewById<TextView>(R.id.about_esn)
        // The ESN starts hidden; performLongClick returns true only if a listener consumed the
        // long press, and that listener shows it.
        assertEquals(View.GONE, esn.visibility)
        assertTrue(activity.findViewById<View>(R.id.about_sdk_version).performLongClick())
        assertEquals(View.VISIBLE, esn.visibility)
        assertEquals("ESN: NFANDROID2-PRV-TEST", esn.text.toString())
        assertEquals("SDK version: 0.10.1+11.f0c8bf8b", activity.findViewById<TextView>(R.id.about_sdk_version).text.toString())
        assertEquals("Game version: 1.3.1", activity.findViewById<TextView>(R.id.about_game_app_version).text.toString())

        // The click only shows a dialog: logout is not called until the dialog's positive button
        // is pressed, which the counter checks before and after.
        activity.findViewById<View>(R.id.signOutSetting).performClick()
        val confirmation = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(0, platform.loggedOut)
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, platform.loggedOut)
    }

    /** The back-to-game button shows the app's icon and, over the button, its word. */
    @Test
    fun backToGameShowsTheAppIconAndItsWord() {
        val activity = open(Platform())
        val button = activity.findViewById<ImageView>(R.id.closeButton)
        assertNotNull(button.drawable)
        val word = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }.single()
        assertTrue(Rect().also { button.getGlobalVisibleRect(it) }.contains(Rect().also { word.getGlobalVisibleRect(it) }))
    }

    @Test
    fun accountPageOpensInTheWebViewSignedInByToken() {
        // With token tok the auto-login call succeeds, and the URL must carry it as nftoken along
        // with the platform's ESN.
        val activity = open(Platform(token = "tok"))
        activity.findViewById<View>(R.id.account_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AccountWebViewActivity::class.java.name, started.component!!.className)
        val url = started.getStringExtra("url")!!
        // The URL is the failure message, so a mismatch prints the URL that was built.
        assertTrue(url, url.contains("/youraccountlite?") && url.contains("nftoken=tok") && url.contains("esn=NFANDROID2-PRV-TEST"))

        // Building the web page from the started intent checks that it loads exactly the URL it
        // was given.
        val page = Robolectric.buildActivity(AccountWebViewActivity::class.java, started).also { opened += it }.setup().get()
        val webView = page.window.decorView.findViewById<WebView>(R.id.external_link_web_view)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    /** A switch: a locked profile asks for its PIN, success closes or goes to the handle screen, offline and other failures show their errors; a failed sign-out shows its error. */
    @Test
    fun settingsChoicesFollowTheAnswer() {
        val platform = Platform()
        // The view model is built directly, with no activity.
        val settings = MenuSettingsViewModel(platform)
        // Runs an action, lets posted answers arrive, and returns the latest navigation event.
        fun after(action: () -> Unit): MenuSettingsViewModel.Event? {
            action()
            shadowOf(Looper.getMainLooper()).idle()
            return settings.navigateTo.value
        }
        // Profile JSON for P2 named Bo, with extra fields spliced after the name; extra must be
        // empty or start with a comma.
        fun profile(extra: String) = UserProfileData(JSONObject("""{"guid":"P2","name":"Bo"$extra}"""))
        val locked = profile(""","isPinLocked":true""")
        assertEquals(MenuSettingsViewModel.Event.ShowPinDialog(locked), after { settings.selectProfile(locked) })
        val needsHandle = profile(""","handleConfiguration":{"minHandleLength":3,"maxHandleLength":16,"handlePattern":".*","isHandleRequired":true}""")
        platform.selected = ParseError.ParseError to needsHandle
        // When the answer is a profile that requires a handle, the switch asks for the handle flow
        // and keeps that profile as currentProfile.
        assertEquals(MenuSettingsViewModel.Event.ShowHandleCreationFlow(needsHandle), after { settings.selectProfile(needsHandle) })
        assertEquals(needsHandle, settings.currentProfile)
        platform.selected = ParseError.ParseError to profile("")
        // Selecting by guid and PIN, answered with a plain profile, closes the screen.
        assertEquals(MenuSettingsViewModel.Event.Close, after { settings.selectProfile("P2", "1234") })
        platform.selected = NetflixStatus(StatusCode.NETWORK_ERROR) to null
        // NETWORK_ERROR maps to the offline event, while another status such as
        // SWITCH_PROFILE_NOT_MATURE_ENOUGH is carried inside ShowProfileSwitchError.
        assertEquals(MenuSettingsViewModel.Event.ShowProfileSwitchOfflineError, after { settings.selectProfile(profile("")) })
        val notMature = NetflixStatus(StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH)
        platform.selected = notMature to null
        assertEquals(MenuSettingsViewModel.Event.ShowProfileSwitchError(notMature), after { settings.selectProfile(profile("")) })
        platform.logoutStatus = notMature
        // A failed sign-out carries its status and the platform's null second value.
        assertEquals(MenuSettingsViewModel.Event.ShowLogoutError(notMature, null), after { settings.logout() })
    }
}
