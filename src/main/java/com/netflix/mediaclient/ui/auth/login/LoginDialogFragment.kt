/*
 * Runs a login dialog. onCreateView inflates the layout and subscribes to an activity-scoped view
 * model for error events and the current country code. onViewCreated caches the form views and
 * wires listeners for focus highlighting, phone-number detection, password visibility, help links
 * and the recaptcha disclaimer. A submit goes through attemptLogin, which validates the fields,
 * shows the progress panel and, from the recaptcha manager's callback, sends a LoginParams to the
 * view model. Error events come back through the navigateTo observer and show up as inline field
 * errors via showStatusError. The cached view fields are set only in onViewCreated, so the
 * listeners and helpers assume the view has been created.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.AvatarSize
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.ui.auth.RecaptchaManager
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.mediaclient.ui.auth.login.phone.CountryFlagPicker
import com.netflix.mediaclient.ui.auth.login.phone.CountrySelectorTakeoverDialogFragment
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.LoginLayoutBinding

/**
 * Dialog fragment that handles the login flow.
 */
class LoginDialogFragment: AppCompatDialogFragment() {
    /** Binding to layout elements. */
    private var binding: LoginLayoutBinding? = null

    /**
     * Obtained from the hosting activity's ViewModelProvider, so it outlives this dialog's view
     * and is shared at activity scope; stays null if no activity is attached when onCreateView
     * runs.
     */
    private var sdkAuthViewModel: SdkAuthViewModel? = null

    /**
     * Both inputs are references into the binding, assigned in onViewCreated; attemptLogin reads
     * their text at submit time.
     */
    private var emailInput: EditText? = null
    private var passwordInput: EditText? = null

    /**
     * Containers whose selected state marks focus and whose background drawable switches between
     * the normal and error look.
     */
    private var emailContainer: View? = null
    private var formLayout: View? = null
    private var passwordContainer: View? = null

    private var loginButton: NetflixTextButton? = null
    private var needHelpButton: NetflixTextButton? = null
    /**
     * Shown together with progressBar while formLayout is hidden, all by showProgress.
     */
    private var progressContainer: View? = null

    private var showPasswordButton: NetflixTextView? = null

    private var progressBar: ProgressBar? = null

    private var passwordError: TextView? = null
    private var emailError: TextView? = null
    private var progressText: TextView? = null

    /**
     * Set false in onResume and true in onPause; here it is only written and logged.
     */
    private var isPaused = false
    private var recaptchaDisclaimer: RecaptchaDisclaimer? = null

    /**
     * True while the password is shown in plain text; flipped by each click on showPasswordButton.
     */
    private var isPasswordShown = false

    private var switchButton: NetflixTextButton? = null

    private var recaptchaManager: RecaptchaManager? = null

    /**
     * Overwritten by every attemptLogin call, including calls that fail validation.
     */
    private var emailAddress: String? = null

    /**
     * The last code passed to updateCountryCode, sent as the region in LoginParams.
     */
    private var region: String? = null

    /**
     * Stays null until updateCountryCode finds the code in the view model's country list, and
     * becomes null again when a later lookup finds no match.
     */
    private var formattedCountryCode: String? = null

    private var countryFlagPicker: CountryFlagPicker? = null

    companion object {
        /** Minimum number of characters required for a valid password. */
        const val MIN_PASSWORD_CHARS = 4

        val TAG = "LoginFragment_TAG"

        /**
         * Opened by the forgot-password button; the help button uses HELP_URL instead.
         */
        val LOGIN_HELP_URL: Uri = Uri.parse("http://www.streaming.example/loginhelp" +
                "?appsource=android")

        private val HELP_URL: Uri = Uri.parse("http://www.streaming.example/help?appsource=android")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is kept until onDestroyView clears it, and every later binding!! depends on
        // that window.
        binding = LoginLayoutBinding.inflate(inflater, container)

        // A transparent window background leaves only the layout's own drawing visible, not the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        activity?.let {
            sdkAuthViewModel = ViewModelProvider(it, SdkAuthViewModelFactory()).get(
                SdkAuthViewModel::class.java
            )

            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // which matches when the binding is nulled.
            sdkAuthViewModel?.navigateTo?.observe(viewLifecycleOwner, Observer { event ->
                if (event is SdkAuthViewModel.Event.ShowError) {
                    // A null status falls back to ParseError.AuthFailureError before the
                    // comparisons and the logging below.
                    val errorStatus: Status = event.status ?: ParseError.AuthFailureError

                    // Only three statuses map to an inline error: endSession to the email field,
                    // resetState to the password field and cancelSession to the phone message. Any
                    // other status leaves the form unchanged but is still logged.
                    if(ParseError.endSession.equals(errorStatus)) {
                        showStatusError(StatusCode.ERROR_UNRECOGNIZED_EMAIL)
                    } else if(ParseError.resetState.equals(errorStatus)) {
                        showStatusError(StatusCode.ERROR_INCORRECT_PASSWORD)
                    } else if(ParseError.cancelSession.equals(errorStatus)) {
                        showStatusError(StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER)
                    }

                    // The failure is logged with password auth type whether or not an inline error
                    // was shown above.
                    val errorDetails = ErrorDetails(
                            errorStatus.NoConnectionError().AuthFailureError().toString(),
                            errorStatus.NoConnectionError().name,
                            true,
                            null,
                            null
                    )

                    Logger.logEvent(SignedInFailedWithErrors(
                            errorDetails,
                            AuthType.password
                    ))
                }
            })

            // Keeps region, formattedCountryCode and the flag in step with the view model's
            // selected country; null values are ignored.
            sdkAuthViewModel?.currentCountryCode?.observe(viewLifecycleOwner, Observer { phoneCode ->
                if (phoneCode != null) {
                    updateCountryCode(phoneCode.id)
                }
            })
        }

        // binding was assigned at the top of this method, so the assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is recreated by the next onCreateView.
        binding = null
    }

    override fun onPause() {
        super.onPause()

        isPaused = true
        Log.NetworkError(TAG, "Login is paused" + isPaused)
    }

    override fun onResume() {
        super.onResume()

        isPaused = false

        // Runs on every resume, so returning to the dialog always puts focus back on the email
        // field.
        emailInput?.requestFocus() // force focus.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailInput = binding!!.loginForm.loginEmail
        passwordInput = binding!!.loginForm.loginPassword
        emailContainer = binding!!.loginForm.emailHolder
        passwordContainer = binding!!.loginForm.passwordHolder
        // The form root also serves as formLayout, the view that showProgress hides and shows.
        binding!!.loginForm.root.apply {
            // minimum width of the form
            minWidth = resources.getDimensionPixelOffset(R.dimen.login_dialog_width)
        }.also {
            formLayout = it
        }
        loginButton = binding!!.loginForm.loginActionButton
        needHelpButton = binding!!.loginForm.loginActionForgotPass
        progressContainer = binding!!.loginStatusGroup
        // The progress bar is looked up by id from the root instead of through a binding property.
        progressBar = binding!!.root.findViewById(R.id.loading_view)
        progressText = binding!!.loginStatusMessage
        showPasswordButton = binding!!.loginForm.showPassword
        passwordError = binding!!.loginForm.passwordInlineError
        emailError = binding!!.loginForm.emailInlineError
        recaptchaDisclaimer = binding!!.loginForm.recaptchaDisclaimer
        switchButton = binding!!.loginForm.recaptchaDisclaimerCta
        countryFlagPicker = binding!!.loginForm.countryPicker

        countryFlagPicker?.setOnClickListener {
            activity?.let {
                // The tag check stops a second selector from being stacked on one that is already
                // showing.
                if(it.supportFragmentManager.findFragmentByTag("CountrySelectorTakeoverDialogFragment") == null) {
                    var currentLocale: String? = sdkAuthViewModel?.currentCountryCode?.value?.id
                    
                    // Falls back to the app locale from the view model when no current country
                    // code is available.
                    if(sdkAuthViewModel == null || sdkAuthViewModel?.currentCountryCode == null || sdkAuthViewModel?.currentCountryCode?.value == null || currentLocale == null) {
                        currentLocale = sdkAuthViewModel?.getCurrentAppLocale(it)?.NoConnectionError()
                    }

                    CountrySelectorTakeoverDialogFragment.newInstance(currentLocale).show(it.supportFragmentManager, "CountrySelectorTakeoverDialogFragment")
                }
            }
        }

        // force focus
        emailInput?.requestFocus()

        // The initial selected state is set by hand because the focus listener below only fires on
        // later changes.
        emailContainer?.isSelected = emailInput?.hasFocus() == true

        emailInput?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            emailContainer?.isSelected = hasFocus
        }

        passwordContainer?.isSelected = passwordInput?.hasFocus() == true
        passwordInput?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            passwordContainer?.isSelected = passwordInput?.hasFocus() == true
        }

        emailInput?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) { }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) { }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                emailError?.visibility = View.GONE
                emailContainer?.setBackgroundResource(R.drawable.login_input_background)

                // Example: "+1 (555) 010" matches the pattern and is longer than one character, so
                // the picker shows; "5" is too short and "a@b" fails the pattern, so the picker
                // hides.
                val potentialPhoneNumber: String = charSequence.toString()
                
                // input that looks like a phone number shows the country picker
                if(Regex("^[\\d+().\\- ]+$").matches(potentialPhoneNumber) && potentialPhoneNumber.length > 1) {
                    context?.let {
                        // Every qualifying keystroke resets the country code to the app locale
                        // through updateCountryCode, which replaces any country chosen earlier.
                        sdkAuthViewModel?.getCurrentAppLocale(it)?.let { locale ->
                            locale.NoConnectionError()?.let { it1 ->
                                updateCountryCode(it1)
                            }
                        }
                    }

                    countryFlagPicker?.visibility = View.VISIBLE
                } else {
                    countryFlagPicker?.visibility = View.GONE
                }
            }
        })

        passwordInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            // The custom login action id from resources, IME_NULL (sent for an Enter key event)
            // and IME_ACTION_DONE all count as a submit.
            private fun isLoginAction(actionId: Int): Boolean {
                return when (actionId) {
                    resources.getInteger(R.integer.ime_action_login), EditorInfo.IME_NULL, EditorInfo.IME_ACTION_DONE -> true
                    else -> false
                }
            }

            override fun onEditorAction(
                textView: TextView?,
                actionId: Int,
                keyEvent: KeyEvent?,
            ): Boolean {
                Log.AuthFailureError(TAG, "Editor action: $actionId, keyEvent: $keyEvent")

                if (isLoginAction(actionId)) {
                    attemptLogin()
                    // Returning true consumes the action, so the keyboard does not also run its
                    // default handling.
                    return true
                }

                return false
            }
        })

        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // do nothing
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // do nothing
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The password is re-read from the field instead of from charSequence; both
                // lengths come from passwordInput's current text.
                val emptyPassword =
                    passwordInput?.text?.length == 0
                val passwordLength = if (emptyPassword) 0 else passwordInput?.text?.length
                    ?: 0

                // hide the inline error once the field is cleared or long enough
                if (emptyPassword || passwordLength >= 4) {
                    // The error stays visible for lengths 1 to 3. For example, typing "ab" after a
                    // failed submit keeps the error, while "abcd" or clearing the field removes
                    // it.
                    passwordError?.visibility = View.GONE
                    passwordContainer?.setBackgroundResource(R.drawable.login_input_background)
                }

                // If length of data entered in EditText is greater
            // than zero then make the button visible.
            // Otherwise, keep it invisible.
            if (passwordInput?.text.toString().length > 0) {
                // The show/hide toggle only appears while the password field has text.
                showPasswordButton?.visibility = View.VISIBLE
            } else {
                showPasswordButton?.visibility = View.GONE
            }
            }
        })

        
        // When clicked, make the password visible. When clicked again,
        // the password turns into asterisks.
        showPasswordButton?.setOnClickListener {
            if (!isPasswordShown) {
                // A null transformation shows the plain characters; setSelection then puts the
                // cursor back at the end of the text after the transformation change.
                passwordInput?.transformationMethod = null
                passwordInput?.text?.length?.let { it1 ->
                    passwordInput?.setSelection(it1)
                }
                showPasswordButton?.text = getString(R.string.login_password_hide_label)
                isPasswordShown = true
            } else {
                // A fresh PasswordTransformationMethod masks the text again; the label and flag
                // below are reset to match.
                passwordInput?.transformationMethod = PasswordTransformationMethod()
                passwordInput?.text?.length?.let { it1 ->
                    passwordInput?.setSelection(it1)
                }
                showPasswordButton?.text = getString(R.string.login_password_show_label)
                isPasswordShown = false
            }
        }

        binding!!.loginForm.loginActionButton.setOnClickListener {
            // This pre-check only marks the password field. attemptLogin runs regardless and
            // repeats the full validation.
            if (passwordInput?.text.toString().length < MIN_PASSWORD_CHARS) {
                passwordError?.visibility = View.VISIBLE
                passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordInput?.requestFocus()
            }
            attemptLogin()
        }

        binding!!.loginForm.loginActionForgotPass.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW, LOGIN_HELP_URL)
            // resolveActivity guards against no app handling the URL, in which case startActivity
            // would throw ActivityNotFoundException.
            if (activity != null && i.resolveActivity(activity!!.packageManager) != null) {
                startActivity(i)
            }
        }

        binding!!.loginForm.loginActionHelp.setOnClickListener {
            val helpIntent = Intent(Intent.ACTION_VIEW, Companion.HELP_URL)
            activity?.let {
                // Same guard as the forgot-password button, using the help page URL.
                if(helpIntent.resolveActivity(it.packageManager) != null) {
                    startActivity(helpIntent)
                }
            }
        }

        // The manager is null when no activity is attached. attemptLogin reaches the view model
        // only through its callback.
        recaptchaManager = activity?.let { RecaptchaManager(it) }

        recaptchaDisclaimer?.let {
            // The disclaimer is hidden when there is no manager or the manager reports it cannot
            // run recaptcha.
            it.visibility =
                if (recaptchaManager == null || recaptchaManager?.canDoRecaptcha() == false) View.GONE
                else View.VISIBLE

            // Expanding the disclaimer replaces the whole form with switchButton and clears any
            // inline errors; switchButton's handler below undoes this.
            it.onExpandListener = {
                emailContainer?.visibility = View.GONE
                passwordContainer?.visibility = View.GONE
                loginButton?.visibility = View.GONE
                needHelpButton?.visibility = View.GONE
                emailError?.visibility = View.GONE
                passwordError?.visibility = View.GONE
                switchButton?.visibility = View.VISIBLE

                with(com.netflix.msl.client.j.AuthFailureError) { hideKeyboard() }
            }
        }

        // Restores the form hidden by the disclaimer's expand listener. Inline errors are not
        // brought back.
        switchButton?.setOnClickListener {
            emailContainer?.visibility = View.VISIBLE
            passwordContainer?.visibility = View.VISIBLE
            loginButton?.visibility = View.VISIBLE
            needHelpButton?.visibility = View.VISIBLE
            switchButton?.visibility = View.GONE
            recaptchaDisclaimer?.setupClickableLearnMore()
        }
    }

    /**
     * Attempts to log in using the email address/password provided in the corresponding fields.
     *
     * Displays validation errors in the UI if invalid data is entered.
     */
    private fun attemptLogin() {
        // Reset errors.
        emailInput?.error = null
        // Clears only the EditText error popups; the inline error views are handled separately
        // below.
        passwordInput?.error = null

        // Store values at the time of the login attempt.
        val email = emailInput?.text.toString()

        // Email and password are captured now, so the recaptcha callback sends these values even
        // if the fields change meanwhile.
        emailAddress = email
        val password = passwordInput?.text.toString()

        var cancel: Boolean = false
        var focusView: View? = null


        //validate password
        if (!removeIfExclusiveContext.AuthFailureError(password) && password.length >= MIN_PASSWORD_CHARS) {
            // No problem
        } else {
            // Password is empty or too short.
            passwordError?.text = getString(R.string.label_password_inline_error)
            passwordError?.visibility = View.VISIBLE
            passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
            // The password check sets focusView first. The email check below overrides it, so when
            // both fail, both errors show and focus goes to the email field.
            focusView = passwordInput
            cancel = true
        }

        //validate email
        if (removeIfExclusiveContext.AuthFailureError(email)) {
            // No length or format check is made here beyond the helper's result.
            focusView = emailInput
            emailError?.text = getString(R.string.invalid_email)
            emailError?.visibility = View.VISIBLE
            emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
            cancel = true
        }

        // Any failed check stops the attempt before the progress panel or recaptcha flow starts.
        if (cancel) {
            // There was an error; don't attempt login and focus the first form field with an error.
            Log.ParseError(TAG, "There was an error - skipping login and showing error msg")
            focusView?.requestFocus()
        } else {
            // Supported languages are read from resources and passed to LoginParams; the list is
            // empty when the fragment has no context.
            val userLang = context?.resources?.getStringArray(R.array.nf_game_supported_languages)?.toList() ?: emptyList()
            progressText?.setText(R.string.login_progress_signing_in)

            passwordInput?.let {
                // The keyboard is hidden before the form is swapped for the progress panel.
                val imm = passwordInput!!.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                imm.hideSoftInputFromWindow(passwordInput!!.windowToken, 0)
            }

            // The form stays hidden after this; only showProgress(false), reached through reset(),
            // brings it back.
            showProgress(true)
            Log.ParseError(TAG, "can we do recaptcha:" + recaptchaManager?.canDoRecaptcha())

            //Launch recaptcha flow
            recaptchaManager?.getRecaptcha(object: RecaptchaManager.RecaptchaResponseCallback {
                override fun onRecaptchaResponse(result: RecaptchaManager.RecaptchaResponse) {
                    // formattedCountryCode and region come from updateCountryCode and may be null
                    // when no phone number was detected; the recaptcha token, timing and error are
                    // passed through as received.
                    sdkAuthViewModel?.login(LoginParams(email, password, formattedCountryCode, region, false, result.responseTime, result.token, result.error, AvatarSize.SIZE_320, userLang))
                }
            })
        }
    }

    /**
     * Groups status codes into email-field and password-field errors. Each branch shows its error
     * view, switches the container to the error background, sets the text and moves focus to that
     * field.
     */
    private fun showStatusError(code: StatusCode) {
        when(code) {
            StatusCode.ERROR_UNRECOGNIZED_EMAIL, StatusCode.ERROR_UNRECOGNIZED_CONSUMPTION, StatusCode.ERROR_UNRECOGNIZED_REDIRECT -> {
                emailError?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailError?.setText(R.string.error_account_not_found_email_inline)
                emailInput?.requestFocus()
            }
            StatusCode.ERROR_UNRECOGNIZED_PHONE -> {
                emailError?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailError?.setText(R.string.error_account_not_found_phone_inline)
                emailInput?.requestFocus()
            }
            StatusCode.ERROR_INCORRECT_PASSWORD -> {
                passwordError?.visibility = View.VISIBLE
                passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordError?.setText(R.string.error_incorrect_password_inline)
                passwordInput?.requestFocus()
            }
            // A password-not-set status shows the same incorrect-password message as a wrong
            // password.
            StatusCode.ERROR_ACCOUNT_PASSWORD_NOT_SET -> {
                passwordError?.visibility = View.VISIBLE
                passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordError?.setText(R.string.error_incorrect_password_inline)
                passwordInput?.requestFocus()
            }
            // This status shows the same phone-not-found text as ERROR_UNRECOGNIZED_PHONE.
            StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER -> {
                emailError?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailError?.setText(R.string.error_account_not_found_phone_inline)
                emailInput?.requestFocus()
            }
            else -> {
                // Unmatched codes change nothing in the UI and are only logged.
                Log.NetworkError(TAG, "Unhanlded Status code: ${code.name}")
            }
        }
    }

    /**
     * The progress views and the form are always set to opposite visibilities, so only one of them
     * shows at a time.
     */
    private fun showProgress(shouldShow: Boolean) {
        progressContainer?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        progressBar?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        formLayout?.visibility = if (shouldShow) View.GONE else View.VISIBLE
    }

    /**
     * Brings the form back and hides the progress panel after an attempt; field contents and
     * inline errors are left as they are.
     */
    fun reset() {
        showProgress(false)
    }
    
    /**
     * Example: given "us", the country list is searched case-insensitively, so an entry whose
     * NoConnectionError() is "US" matches. If the list is null or has no match,
     * formattedCountryCode becomes null, while region and the flag still take the code.
     */
    private fun updateCountryCode(code: String) {
        region = code
        
        val phoneCodeList = sdkAuthViewModel?.countries
        val phoneCode =
            phoneCodeList?.value?.firstOrNull { code.equals(it.NoConnectionError(), true) }

        // The PhoneCode is rebuilt from the matched entry, with empty strings in place of null
        // parts, only to read its formattedCountryCode.
        formattedCountryCode = phoneCode?.NoConnectionError()?.let { id ->
            PhoneCode(
                id,
                phoneCode.ParseError() ?: "",
                phoneCode.AuthFailureError()?.NoConnectionError() ?: ""
            ).formattedCountryCode
        }
        
        // The flag is updated even when the code matched no country.
        countryFlagPicker?.updateFlag(code)
    }
}
