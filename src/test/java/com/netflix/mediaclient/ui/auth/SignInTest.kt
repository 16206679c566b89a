package com.netflix.mediaclient.ui.auth

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {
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
        val activity = Robolectric.buildActivity(SdkAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val welcome = activity.supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) as WelcomeDialogFragment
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
    }

    /**
     * The login's answer: an unknown email marks the email field, a wrong password marks the
     * password field; both give the form back for another try.
     */
    @Test
    fun aRefusedLoginMarksTheFieldItNames() {
        val sent = mutableListOf<String>()
        var answer: Status = ParseError.endSession
        val account = object : AuthRepository {
            override val isLoggedIn = false
            override fun fetchLoginConfig(onResponse: (Status, NgpLoginConfigurationQuery.Data?) -> Unit) {}
            override fun refreshProfiles(onResponse: (Status) -> Unit) {}
            override fun login(loginParams: LoginParams, handleLoginResponse: (Status) -> Unit) {
                sent += "${loginParams.id}/${loginParams.password}/${loginParams.recaptchaError != null}"
                handleLoginResponse(answer)
            }
            override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) {}
            override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit) {}
        }
        val controller = Robolectric.buildActivity(SdkAuthActivity::class.java)
        ViewModelProvider(controller.get(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = SdkAuthViewModel(account) as T
        })[SdkAuthViewModel::class.java].handleWelcomeCta()
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = (activity.supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG) as LoginDialogFragment).requireView()
        val email = form.findViewById<EditText>(R.id.login_email)
        val password = form.findViewById<EditText>(R.id.login_password)
        fun send(id: String, secret: String) {
            email.setText(id)
            password.setText(secret)
            form.findViewById<View>(R.id.login_action_btn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        send("nobody@example.com", "secret")
        assertEquals(app.getString(R.string.error_account_not_found_email_inline), form.findViewById<TextView>(R.id.email_inline_error).text.toString())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.email_inline_error).visibility)
        answer = ParseError.resetState
        send("ana@example.com", "wrong")
        assertEquals(listOf("nobody@example.com/secret/true", "ana@example.com/wrong/true"), sent)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.password_inline_error).visibility)
        assertEquals(app.getString(R.string.error_incorrect_password_inline), form.findViewById<TextView>(R.id.password_inline_error).text.toString())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.login_form).visibility)
    }
}
