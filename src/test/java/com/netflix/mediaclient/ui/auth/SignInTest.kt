package com.netflix.mediaclient.ui.auth

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.netflix.mediaclient.ui.auth.login.phone.CountrySelectorTakeoverDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData
import org.json.JSONObject
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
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
class SignInTest {
    @get:Rule
    val opened = OpenedScreens()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sign-in as the SDK's UI starts it: the welcome's button opens the login form, which holds the
     * player to an email or phone (a phone shows the country picker) and a 4-character password,
     * then sends the login behind a progress view. No account answers here (the SDK's start stops at
     * its hidden lookups, so there is no platform), so the login fails and the form comes back.
     */
    @Test
    fun welcomeThenTheLoginFormValidatesAndSends() {
        SdkAuthActivity.startSdkAuthActivity(app)
        val activity = Robolectric.buildActivity(SdkAuthActivity::class.java, shadowOf(app).nextStartedActivity).also { opened += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val welcome = activity.supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) as WelcomeDialogFragment
        // As wide as a dialog on the narrow side of a device's screen (95%).
        assertEquals((app.resources.displayMetrics.widthPixels * 0.95f).toInt(), welcome.requireDialog().window!!.decorView.width)
        welcome.requireView().findViewById<View>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val form = (activity.supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG) as LoginDialogFragment).requireView()
        val email = form.findViewById<EditText>(R.id.login_email)
        val password = form.findViewById<EditText>(R.id.login_password)
        val emailError = form.findViewById<TextView>(R.id.email_inline_error)
        val passwordError = form.findViewById<TextView>(R.id.password_inline_error)
        val signIn = form.findViewById<View>(R.id.login_action_btn)
        signIn.performClick()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(emailError.visibility, passwordError.visibility))
        assertEquals(app.getString(R.string.invalid_email), emailError.text.toString())

        email.setText("+1 555 0100")
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.country_picker).visibility)
        email.setText("ana@example.com")
        assertEquals(View.GONE, form.findViewById<View>(R.id.country_picker).visibility)
        assertEquals(View.GONE, emailError.visibility)
        password.setText("abc")
        signIn.performClick()
        assertEquals(View.VISIBLE, passwordError.visibility)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.login_form).visibility)

        password.setText("abcd")
        assertEquals(View.GONE, passwordError.visibility)
        signIn.performClick()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.login_status_group).visibility)
        assertEquals(View.GONE, form.findViewById<View>(R.id.login_form).visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.login_form).visibility)

        // The not-a-bot button expands the disclaimer in the form's place; the switch gives the form back.
        form.findViewById<View>(R.id.recaptcha_notbot).performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(signIn.visibility, form.findViewById<View>(R.id.recaptcha_disclaimer_cta).visibility))
        form.findViewById<View>(R.id.recaptcha_disclaimer_cta).performClick()
        assertEquals(View.VISIBLE, signIn.visibility)
    }

    /** A profile selection the account answers at once (as with no platform) ends on that answer, not on the loading view. */
    @Test
    fun aSelectionAnsweredAtOnceEndsOnItsAnswer() {
        val model = SdkAuthViewModel(Account())
        model.selectProfile(UserProfileData(JSONObject("""{"guid":"a","name":"a"}""")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SdkAuthViewModel.Event.ShowError(ParseError.endSession, SdkAuthViewModel.AuthFlow.PROFILES_GATE), model.navigateTo.value)
    }

    /** An account that answers the login and a profile selection as the test tells it and offers three countries; it records each login sent. */
    private class Account : AuthRepository {
        val sent = mutableListOf<String>()
        var answer: Status = ParseError.endSession
        override val isLoggedIn = false
        override fun fetchLoginConfig(onResponse: (Status, NgpLoginConfigurationQuery.Data?) -> Unit) =
            onResponse(ParseError.OK, NgpLoginConfigurationQuery.Data(null, listOf(
                country("FR", "33", "France"), country("GB", "44", "United Kingdom"), country("US", "1", "United States"))))
        override fun refreshProfiles(onResponse: (Status) -> Unit) {}
        override fun login(loginParams: LoginParams, handleLoginResponse: (Status) -> Unit) {
            sent += "${loginParams.id}/${loginParams.password}/${loginParams.countryCode}/${loginParams.recaptchaError != null}"
            handleLoginResponse(answer)
        }
        override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) {}
        override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit) = onResponse(answer, null)

        private fun country(id: String, code: String, name: String) =
            NgpLoginConfigurationQuery.NoConnectionError(code, id, NgpLoginConfigurationQuery.JSONException(name))
    }

    /** The account's sign-in model, as the sign-in screens of the activity find it. */
    private fun ViewModelStoreOwner.signIn(account: Account) = ViewModelProvider(this, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = SdkAuthViewModel(account) as T
    })[SdkAuthViewModel::class.java]

    /** The sign-in activity past its welcome, over the account: its login dialog. */
    private fun loginOver(account: Account): LoginDialogFragment {
        val controller = Robolectric.buildActivity(SdkAuthActivity::class.java).also { opened += it }
        controller.get().signIn(account).handleWelcomeCta()
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG) as LoginDialogFragment
    }

    /** On a device with Play services the form opens too: its bot check asks Play services, which needs the app's declared version. */
    @Test
    fun theLoginFormOpensWithPlayServicesInstalled() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms"; longVersionCode = 240000000 })
        // Over a live activity (the sign-in activity closes at once while the SDK has no platform).
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { opened += it }.setup().get()
        activity.signIn(Account())
        val login = LoginDialogFragment().also { it.show(activity.supportFragmentManager, LoginDialogFragment.TAG) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, login.requireView().findViewById<View>(R.id.login_form).visibility)
    }

    private fun View.send(id: String?, secret: String) {
        id?.let { findViewById<EditText>(R.id.login_email).setText(it) }
        findViewById<EditText>(R.id.login_password).setText(secret)
        findViewById<View>(R.id.login_action_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The login's answer: an unknown email marks the email field, a wrong password marks the
     * password field; both give the form back for another try.
     */
    @Test
    fun aRefusedLoginMarksTheFieldItNames() {
        val account = Account()
        val form = loginOver(account).requireView()
        form.send("nobody@example.com", "secret")
        assertEquals(app.getString(R.string.error_account_not_found_email_inline), form.findViewById<TextView>(R.id.email_inline_error).text.toString())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.email_inline_error).visibility)
        account.answer = ParseError.resetState
        form.send("ana@example.com", "wrong")
        assertEquals(listOf("nobody@example.com/secret/null/true", "ana@example.com/wrong/null/true"), account.sent)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.password_inline_error).visibility)
        assertEquals(app.getString(R.string.error_incorrect_password_inline), form.findViewById<TextView>(R.id.password_inline_error).text.toString())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.login_form).visibility)
    }

    /**
     * A login sent from the keyboard with a short password marks the password field, and one sent
     * with the email typed and then cleared marks the email field; neither is sent.
     */
    @Test
    fun aLoginFromTheKeyboardOrWithTheEmailClearedMarksTheField() {
        val account = Account()
        val form = loginOver(account).requireView()
        val email = form.findViewById<EditText>(R.id.login_email)
        val password = form.findViewById<EditText>(R.id.login_password)
        email.setText("ana@example.com")
        password.setText("abc")
        password.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.password_inline_error).visibility)

        email.setText("")
        password.setText("abcd")
        form.findViewById<View>(R.id.login_action_btn).performClick()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.email_inline_error).visibility)
        assertEquals(emptyList<String>(), account.sent)
    }

    /**
     * A phone number takes the dial code of the app's country; the flag opens the country list
     * (the current country first, searchable by name), and the country picked there is the code
     * the login sends.
     */
    @Test
    fun theCountryPickerSetsTheCodeAPhoneLoginSends() {
        val account = Account()
        val login = loginOver(account)
        val form = login.requireView()
        form.findViewById<EditText>(R.id.login_email).setText("7700 900123")
        form.send(null, "secret")
        form.findViewById<View>(R.id.country_picker).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = login.parentFragmentManager.findFragmentByTag("CountrySelectorTakeoverDialogFragment") as CountrySelectorTakeoverDialogFragment
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun rows(): List<View> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 3000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        fun View.name() = findViewById<TextView>(R.id.country_name).text.toString()
        assertEquals(listOf("United States (1)", "France (33)", "United Kingdom (44)"), rows().map { it.name() })
        assertEquals(View.VISIBLE, rows()[0].findViewById<View>(R.id.country_current_location).visibility)
        val search = picker.requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).actionView as SearchView
        search.setQuery("uni", false)
        assertEquals(listOf("United States (1)", "United Kingdom (44)"), rows().map { it.name() })

        rows()[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        form.send(null, "secret")
        assertEquals(listOf("7700 900123/secret/+1/true", "7700 900123/secret/+44/true"), account.sent)
    }
}
