/*
 * Drives the handle screen through Robolectric over a repository that records each handle it is
 * asked to check or save. open starts IdentityActivity from the intent a host activity produced,
 * after placing an IdentityViewModel bound to that repository in the activity's ViewModelStore.
 * type then sets the input, lets the main looper run and reads back the helper text. The tests
 * check the length and pattern messages, that only a handle passing them is checked and then
 * saved, that a profile's handle settings replace the defaults, and where the toolbar's back label
 * sits.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.playeridentity.NoConnectionError
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.netflix.mediaclient.ui.OpenedScreens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The game handle screen: typed text is held to the handle rules, a handle that passes them is
 * checked with the server and then saved; the screen answers its caller with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class IdentityFragmentTest {
    @get:Rule
    val opened = OpenedScreens()

    /**
     * rules is spliced into the profile JSON right after the name, so it must be empty or start
     * with a comma; a handleConfiguration there sets the profile's handle limits.
     */
    private class Server(private val rules: String = "") : IdentityRepository {
        val checked = mutableListOf<String>()
        val saved = mutableListOf<String>()

        // Answers every check with NoConnectionError.Ok and no second value, and the screen then
        // reports that handle as available.
        override suspend fun checkHandleAvailability(handle: String) =
            CheckHandleAvailabilityRequest.Result(NoConnectionError.Ok, null).also { checked += handle }

        override fun getProfilesList(onResponse: (status: Status, list: List<UserProfile>, userProfile: UserProfile?) -> Unit) {
            val profile = UserProfileData(JSONObject("""{"guid":"P1","name":"Ana"$rules}"""))
            // Answers at once with the status ParseError.ParseError and the single profile as both
            // the list and the current profile.
            onResponse(ParseError.ParseError, listOf(profile), profile)
        }

        // Records the saved handle and answers NoConnectionError.Ok.
        override suspend fun setHandle(handle: String) =
            SetHandleRequest.Result(NoConnectionError.Ok).also { saved += handle }
    }

    /** Opens the handle screen as the menu does (for a result), over the given server. */
    private fun open(server: Server): FragmentActivity {
        val menu = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        IdentityActivity.startIdentityCreationActivity(menu)
        // Building from the recorded intent gives the screen the same extras that the menu's
        // launch put in it.
        val controller = Robolectric.buildActivity(IdentityActivity::class.java, shadowOf(menu).nextStartedActivity).also { opened += it }
        // Creating the view model here, before setup runs onCreate, leaves an instance over the
        // given server in the activity's ViewModelStore, so a later lookup of IdentityViewModel by
        // its class in that store returns it rather than building another.
        ViewModelProvider(controller.get(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = IdentityViewModel(server) as T
        })[IdentityViewModel::class.java]
        return controller.setup().get()
    }

    private fun FragmentActivity.type(text: String): String {
        findViewById<TextInputEditText>(R.id.handle_input_field).setText(text)
        // Runs main-looper work due within 300 ms of the edit before the helper text is read; the
        // same wait follows the save click below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return findViewById<TextView>(R.id.handle_helper_text).text.toString()
    }

    @Test
    fun handleIsCheckedWithTheServerThenSaved() {
        val server = Server()
        val activity = open(server)
        assertEquals("Use at least 3 characters.", activity.type("ab"))
        assertEquals("Use only letters and numbers.", activity.type("ab!c"))
        assertEquals("This handle is available.", activity.type("Ana99"))
        // The two handles that fail the local rules are never sent to the server: only Ana99
        // reaches the check.
        assertEquals(listOf("Ana99"), server.checked)

        activity.findViewById<View>(R.id.handle_creation_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf("Ana99"), server.saved)
        // The save ends with RESULT_OK set for the activity that started the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** The toolbar's back button shows its word over it. */
    @Test
    fun backButtonShowsItsWord() {
        val activity = open(Server())
        // single fails the test unless the toolbar has exactly one ImageButton child and the
        // screen exactly one view showing Back.
        val button = activity.findViewById<Toolbar>(R.id.handle_toolbar).children.single { it is ImageButton }
        val word = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Back", View.FIND_VIEWS_WITH_TEXT) }.single()
        assertTrue(Rect().also { button.getGlobalVisibleRect(it) }.contains(Rect().also { word.getGlobalVisibleRect(it) }))
    }

    @Test
    fun profileRulesReplaceTheDefaultsAndABrokenPatternKeepsTheFallback() {
        // Minimum 4, maximum 6 and a lowercase-only pattern: abc has 3 characters, abcdefg has 7,
        // and Abcd fails only on its capital A, which still gives the letters-and-numbers message.
        val activity = open(Server(""","handleConfiguration":{"minHandleLength":4,"maxHandleLength":6,"handlePattern":"^[a-z]+$"}"""))
        assertEquals("Use at least 4 characters.", activity.type("abc"))
        assertEquals("Use at most 6 characters.", activity.type("abcdefg"))
        assertEquals("Use only letters and numbers.", activity.type("Abcd"))

        // [unclosed does not compile as a pattern; Abcd9, with a capital and a digit, then passes,
        // so the fallback rule accepts mixed letters and numbers.
        val broken = open(Server(""","handleConfiguration":{"minHandleLength":3,"maxHandleLength":16,"handlePattern":"[unclosed"}"""))
        assertEquals("This handle is available.", broken.type("Abcd9"))
    }
}
