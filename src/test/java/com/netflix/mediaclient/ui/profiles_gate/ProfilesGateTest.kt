/*
 * Tests the profile gate and its PIN dialog over two repositories whose answers come from the
 * shared fields answer and list, and which log every request in asked. The gate's selection can be
 * held in pending and released by answer(), or answered at once when atOnce is set, so a test can
 * see the loading event between request and reply. One test opens the gate through the sign-in
 * activity as the SDK does; the others drive ProfilesGateViewModel and ProfilePinViewModel
 * directly and read their navigateTo events.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.IProfilePinRepository
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.nfgsdk.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import com.netflix.mediaclient.ui.OpenedScreens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile gate and its PIN dialog over an account that answers as the test tells it. */
@RunWith(RobolectricTestRunner::class)
class ProfilesGateTest {
    @get:Rule
    val opened = OpenedScreens()

    /**
     * Builds a profile whose name equals its guid, with extra JSON fields spliced after the name;
     * extra must be empty or start with a comma.
     */
    private fun profile(guid: String, extra: String = "") = UserProfileData(JSONObject("""{"guid":"$guid","name":"$guid"$extra}"""))
    /**
     * Handle settings for a profile that must have a handle, with a pattern that accepts any text.
     */
    private val required = ""","handleConfiguration":{"minHandleLength":3,"maxHandleLength":16,"handlePattern":".*","isHandleRequired":true}"""
    private val needsHandle = profile("h", required)

    /**
     * The status, profile and message that the next answer delivers; the PIN repository uses only
     * the first two.
     */
    private var answer: Triple<Status, UserProfile?, String?> = Triple(ParseError.OK, null, null)
    private var list: Pair<Status, List<UserProfile>> = ParseError.OK to emptyList()
    /**
     * Requests in the order made: guid/pin for selections, plus refresh and logout.
     */
    private val asked = mutableListOf<String>()
    /** The account answers a selection later, as the platform's agent does, or at once. */
    private var pending: (() -> Unit)? = null
    private var atOnce = false
    private val repository = object : ProfilesGateRepository {
        override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) = onResponse(list.first, list.second)
        // Each call replaces pending, so answer() releases only the latest selection.
        override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?, String?) -> Unit) {
            asked += "$profileGuid/$pin"
            pending = { onResponse(answer.first, answer.second, answer.third) }
            if (atOnce) answer()
        }
        // Refresh answers at once with list's status; logout answers at once with answer's status
        // and message.
        override fun refreshProfiles(onResponse: (Status) -> Unit) { asked += "refresh"; onResponse(list.first) }
        override fun logout(onResponse: (Status, String?) -> Unit) { asked += "logout"; onResponse(answer.first, answer.third) }
    }
    private val pinRepository = object : IProfilePinRepository {
        override fun selectProfile(profile: String, enteredPin: String, callback: (Status, UserProfile?) -> Unit) {
            asked += "$profile/$enteredPin"
            // The PIN repository always answers at once.
            callback(answer.first, answer.second)
        }
    }
    /**
     * One gate view model, shared by the UI test's factory and the direct tests.
     */
    private val gate = ProfilesGateViewModel(repository)

    /**
     * Throws a NullPointerException if no selection is waiting; each held answer is delivered
     * once.
     */
    private fun answer() { pending!!(); pending = null }

    /**
     * The gate as the SDK's UI opens it (through the sign-in activity, with a reason): it shows the
     * account's profiles but kids'; a tap selects one, a locked one asks for its PIN, a wrong PIN
     * shows its error.
     */
    @Test
    fun theGateListsTheProfilesAndSelectsOrAsksForThePin() {
        list = ParseError.OK to listOf(profile("Ana"), profile("Kid", ""","isKids":true"""), profile("Bo", ""","isPinLocked":true"""))
        val app = RuntimeEnvironment.getApplication()
        // The sign-in activity is only created; the gate's intent is then taken from the intents
        // it started, skipping any others, and first throws if none names ProfilesGateActivity.
        SdkAuthActivity.startSdkAuthActivityForProfileGate(app, ProfileGateReason.ssoTokenSignIn)
        val signIn = Robolectric.buildActivity(SdkAuthActivity::class.java, shadowOf(app).nextStartedActivity).also { opened += it }.create().get()
        val controller = Robolectric.buildActivity(ProfilesGateActivity::class.java,
            generateSequence { shadowOf(signIn).nextStartedActivity }.first { it.component?.className == ProfilesGateActivity::class.java.name }).also { opened += it }
        // Returns a new ProfilePinViewModel for that class and the shared gate for every other
        // class.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                (if (modelClass == ProfilePinViewModel::class.java) ProfilePinViewModel(pinRepository) else gate) as T
        }
        // Both view models go into the store before setup, so later lookups by class in that store
        // find these instances.
        ViewModelProvider(controller.get(), factory)[ProfilesGateViewModel::class.java]
        ViewModelProvider(controller.get(), factory)[ProfilePinViewModel::class.java]
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val flow = activity.findViewById<androidx.constraintlayout.helper.widget.Flow>(R.id.profilesFlow)
        val tiles = flow.referencedIds.map { activity.findViewById<ProfileView>(it) }
        // Kid, marked isKids, is left out; tiles follow the Flow's referenced order.
        assertEquals(listOf("Ana", "Bo"), tiles.map { it.profileName.text.toString() })

        tiles[0].performClick()
        // The refresh before any tap comes from opening the gate; Ana is then selected with an
        // empty PIN, and because the held answer is not released, no further event follows.
        assertEquals(listOf("refresh", "Ana/"), asked)
        tiles[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pin = activity.supportFragmentManager.findFragmentByTag(ProfilePinDialogFragment.TAG) as ProfilePinDialogFragment
        val input = pin.requireView().findViewById<EditText>(R.id.pin_input)
        // removeContext as the answer makes the PIN check fail.
        answer = Triple(ParseError.removeContext, null, null)
        input.setText("123")
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        input.setText("0000")
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        // The three-digit PIN is never sent, only Bo/0000 reaches the account, and one more
        // refresh follows it.
        assertEquals(listOf("refresh", "Ana/", "Bo/0000", "refresh"), asked)
        assertEquals(activity.getString(R.string.label_pin_error), pin.requireView().findViewById<TextView>(R.id.pin_message).text.toString())
    }

    @Test
    fun theGateListsAllButKidsProfilesAndKeepsThemWhenTheAccountIsUnreachable() {
        list = ParseError.OK to listOf(profile("a"), profile("k", ""","isKids":true"""), profile("b"))
        // refreshProfilesList keeps a and b and drops the kids' profile.
        gate.refreshProfilesList()
        assertEquals(listOf("a", "b"), gate.profiles.value!!.map { it.profileGuid })
        list = ParseError.reportOnStartSession to emptyList()
        gate.fetchProfilesList()
        // A failed list answer gives ShowError with a null message and leaves the last list in
        // place.
        assertEquals(ProfilesGateViewModel.Event.ShowError(ParseError.reportOnStartSession, null), gate.navigateTo.value)
        assertEquals(listOf("a", "b"), gate.profiles.value!!.map { it.profileGuid })
    }

    @Test
    fun aSelectionLoadsThenClosesGoesToTheHandleOrShowsTheError() {
        gate.selectProfile(profile("locked", ""","isPinLocked":true"""))
        // A PIN-locked profile asks for the PIN without any request to the account.
        assertEquals(emptyList<String>(), asked)
        assertEquals("locked", (gate.navigateTo.value as ProfilesGateViewModel.Event.ShowPinDialog).profile.profileGuid)
        answer = Triple(ParseError.OK, profile("a"), null)
        gate.selectProfile(profile("a"))
        assertEquals(listOf("a/"), asked)
        // Until the held answer is released, the event stays ShowLoading.
        assertEquals(ProfilesGateViewModel.Event.ShowLoading, gate.navigateTo.value)
        answer()
        assertEquals(ProfilesGateViewModel.Event.Close, gate.navigateTo.value)
        answer = Triple(ParseError.OK, needsHandle, null)
        gate.selectProfile(needsHandle)
        answer()
        // A profile that needs a handle and has none leads to the handle flow.
        assertEquals(ProfilesGateViewModel.Event.NavigateToHandleFlow, gate.navigateTo.value)
        answer = Triple(ParseError.removeContext, null, "bad")
        gate.selectProfile(profile("a"))
        answer()
        // A failed answer passes its status and message on to ShowError.
        assertEquals(ProfilesGateViewModel.Event.ShowError(ParseError.removeContext, "bad"), gate.navigateTo.value)
        gate.logout()
        // logout answers with the same failing status and message, so the event equals the earlier
        // error.
        assertEquals(ProfilesGateViewModel.Event.ShowError(ParseError.removeContext, "bad"), gate.navigateTo.value)
        // An answer that comes at once (as with no platform) stays the last event, not the loading.
        answer = Triple(ParseError.OK, null, null)
        atOnce = true
        gate.selectProfile(profile("a"))
        assertEquals(ProfilesGateViewModel.Event.Close, gate.navigateTo.value)
    }

    @Test
    fun thePinClosesGoesToTheHandleOrShowsTheError() {
        val pin = ProfilePinViewModel(pinRepository)
        answer = Triple(ParseError.removeContext, null, null)
        pin.selectProfile("p", "0000")
        // A failed PIN check shows its status.
        assertEquals(ProfilePinViewModel.Event.ShowError(ParseError.removeContext), pin.navigateTo.value)
        answer = Triple(ParseError.OK, needsHandle, null)
        pin.selectProfile("h", "1234")
        // A profile that needs a handle and has none leads to the handle creation flow.
        assertEquals(ProfilePinViewModel.Event.NavigateToHandleCreationFlow, pin.navigateTo.value)
        // A required handle that the profile already has asks for none.
        answer = Triple(ParseError.OK, profile("p", ""","fullHandle":"p#1"$required"""), null)
        pin.selectProfile("p", "1234")
        assertEquals(ProfilePinViewModel.Event.Close, pin.navigateTo.value)
        // The PIN repository logs each attempt as guid/pin, in order.
        assertEquals(listOf("p/0000", "h/1234", "p/1234"), asked)
    }
}
