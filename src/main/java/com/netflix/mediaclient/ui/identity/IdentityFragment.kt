/*
 * Runs a screen where the user creates or edits the game handle of their profile. onCreateView
 * takes an IdentityViewModel shared with the host activity and observes its profile and uiEvents.
 * It then shows the profile name, avatar and current handle. Every edit of the handle field goes
 * through manageUserInputText, which checks length and a regex locally and only then asks the view
 * model for a server availability check. That answer returns as a HandleAvailabilityResult event.
 * Submitting calls setHandle, and the SetHandleResult event either finishes the activity with
 * RESULT_OK or shows an error dialog.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.AuthFailureError
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.IdentityViewModel.Event
import com.netflix.mediaclient.ui.identity.IdentityViewModel.HandleCheckError
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialDialogFragment
import com.netflix.mediaclient.util.JSONException
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.IdentityFragmentBinding
import com.netflix.nfgsdk.internal.playeridentity.NoConnectionError
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest

/**
 * Every method below reads binding and viewModel, so onCreateView must have run before any
 * listener, observer or onNetworkChange call reaches them.
 */
class IdentityFragment : NetflixFragment() {

    private lateinit var binding: IdentityFragmentBinding
    private lateinit var viewModel: IdentityViewModel
    /**
     * Last profile emitted by the view model. manageUserInputText reads it to tell whether the
     * typed text equals the current handle.
     */
    private var profile: UserProfile? = null
    /**
     * True only when the view was created without saved state. A restored screen then keeps the
     * text the user had typed instead of getting the stored handle again.
     */
    private var showInitialHandle: Boolean = true
    /**
     * Kept so the previous watcher can be removed before a new one is added when the profile is
     * emitted again.
     */
    private var handleTextWatcher: TextWatcher? = null
    /**
     * Read only by onNetworkChange. While it is true, a network change re-runs validation of the
     * current input.
     */
    var hasPendingNetworkRetry = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is set here and used by every other method, so nothing may touch it before
        // this line.
        binding = IdentityFragmentBinding.inflate(inflater, container)
        // The view model is scoped to the activity, not the fragment, so it is shared with the
        // activity. It is only assigned when an activity is attached, and the observe calls below
        // need it to be set.
        activity?.let {
            viewModel = ViewModelProvider(it, IdentityViewModelFactory()).get(IdentityViewModel::class.java)
        }

        // A null bundle means a fresh creation. After rotation or process restore the field's own
        // saved text is kept.
        showInitialHandle = savedInstanceState == null

        // Observe events that change on the viewModel
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is Event.SetHandleResult -> {
                    showSetHandleResult(event.status)
                }

                is Event.HandleAvailabilityResult -> {
                    updateHandleAvailability(event.status)
                }

                else -> Unit
            }
        }

        // Observe values that change on the viewModel
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            populateProfileFields(profile)
        }
        // Both observers are registered before the fetch is requested. The profile it loads
        // arrives through the profile observer above.
        viewModel.fetchProfilesList()

        binding.handleToolbar.setNavigationOnClickListener(::onBackClicked)
        binding.handleCreationButton.setOnClickListener(::onSubmitClicked)
        return binding.root
    }

    /**
     * Fills the screen from a profile and wires up the handle field. A null profile skips the
     * avatar, name and title block but still sets the description, the interstitial link and the
     * listeners. A null or empty fullHandle switches the button, title and description to the
     * creation texts; otherwise the manage texts are used.
     */
    private fun populateProfileFields(profile: UserProfile?) {
        this.profile = profile

        // When non null, we will show the new profile edit screen
        profile?.let {
            binding.profileAvatar.profileName.text = profile.profileName
            binding.profileAvatar.profileHandle.text =
                getString(R.string.game_handle_hint)
            binding.profileAvatar.profileHandleContainer.visibility = View.VISIBLE
            if (showInitialHandle) {
                // On the first emission no watcher is attached yet, because it is added further
                // down. So this prefilled handle is not validated until the user edits it.
                binding.handleInputField.setText(profile.fullHandle)
            }
            activity?.let {
                Glide.with(it).load(profile.avatarUrl).into(binding.profileAvatar.avatar)
            }
            binding.handleCreationButton.text = if (profile.fullHandle.isNullOrEmpty()) getText(
                R.string.handle_creation_button_text
            ) else getText(
                R.string.manage_handle_save_button
            )

            binding.handleToolbar.title = if (profile.fullHandle.isNullOrEmpty()) getText(R.string.create_game_handle_title) else getText(R.string.manage_game_handle_title)
        }

        // A null profile also counts as having no handle here, so it gets the creation
        // description.
        val descriptionFormat = if (profile?.fullHandle.isNullOrEmpty()) {
            R.string.handle_creation_description_text
        } else {
            R.string.handle_management_description_text
        }

        // The name is HTML-escaped before it goes into a string that is parsed as HTML below.
        // Markup in a profile name is then shown as plain text, and a missing name becomes an
        // empty string.
        val descriptionText =
            getString(descriptionFormat, Html.escapeHtml(profile?.profileName ?: ""))

        binding.handleDesc.text =
            Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_LEGACY)

        // only open the interstitial if the profile currently does not have a handle
        if (profile?.fullHandle.isNullOrEmpty()) {
            binding.handleDesc.setOnClickListener(::onInterstitialClicked)
        }
        // re-validate the handle whenever the input changes
        handleTextWatcher?.let { binding.handleInputField.removeTextChangedListener(it) }
        // The watcher is stored through also so the removal above can detach it on the next
        // profile emission. Otherwise each emission would stack another watcher, and each
        // keystroke would run validation once per stacked watcher.
        binding.handleInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only the final text matters, so validation runs once per change with the whole
                // field content. A null Editable counts as empty.
                manageUserInputText(s?.toString().orEmpty())
            }
        }.also { handleTextWatcher = it })
        binding.handleInputField.setOnFocusChangeListener(::onHandleFocusChanged)
    }


    /**
     * Opens the interstitial dialog through the activity's fragment manager. Nothing happens if
     * the fragment is detached.
     */
    private fun onInterstitialClicked(view: View) {
        activity?.let {
            InterstitialDialogFragment().show(
                it.supportFragmentManager,
                InterstitialDialogFragment.TAG
            )
        }
    }

    /**
     * Switches between two paddings given in dp and converted with the system display metrics. At
     * density 2.0, for example, 16dp becomes 32px. The order is left, top, right, bottom: 16, 4,
     * 6, 16 for an unfocused empty field, and 16, 8, 16, 8 otherwise.
     */
    private fun onHandleFocusChanged(view: View, hasFocus: Boolean) {
        // A null text gives null != false, which is true, so null counts as empty here just like
        // "".
        if (!hasFocus && binding.handleInputField.text?.isEmpty() != false) {
            // non-focused empty input
            // reduce the padding below hint
            binding.handleInputField.setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
        } else {
            // focused or non-empty input
            // Revert the padding below the hint
            binding.handleInputField.setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
        }
    }

    /**
     * Checks connectivity before calling the server. Without a connection it builds a NetworkError
     * result locally, so the same dialog path as a server-reported network error runs.
     */
    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            // call set handle with current handle text
            viewModel.setHandle(binding.handleInputField.text.toString())
            binding.handleCreationButton.isEnabled = false
            binding.loadingIndicator.visibility = View.VISIBLE
            // Scaling the label's width to zero hides the text while keeping the button's size, so
            // only the loading indicator is visible. showSetHandleResult sets it back to 1.
            binding.handleCreationButton.textScaleX = 0f
        } else {
            showSetHandleResult(
                SetHandleRequest.Result(
                    NoConnectionError.NetworkError,
                    null,
                    null
                )
            )
        }
    }

    /**
     * The loading state is reset first and always, even for a null result, so the button never
     * stays disabled after a response.
     */
    private fun showSetHandleResult(result: SetHandleRequest.Result?) {
        binding.handleCreationButton.isEnabled = true
        binding.loadingIndicator.visibility = View.GONE
        binding.handleCreationButton.textScaleX = 1f
        result?.let {
            when (it.status) {
                // The activity finishes with RESULT_OK and an empty intent. Whoever started it
                // only learns of success and gets no data.
                NoConnectionError.Ok -> activity?.let { activity ->
                    val returnIntent = Intent()
                    activity.setResult(Activity.RESULT_OK, returnIntent)

                    activity.finish()
                }
                NoConnectionError.NetworkError -> {
                    showErrorDialog(
                        getString(R.string.error_no_network_title),
                        getString(R.string.error_no_network_message)

                    )

                    AuthFailureError.NoConnectionError(
                        ErrorType.network,
                        "error_set_handle_no_network",
                        StatusCode.NETWORK_ERROR.AuthFailureError().toString(),
                        true
                    )
                }
                // Both server error statuses share one generic failure dialog and one reason key.
                NoConnectionError.ServerInternalError,
                NoConnectionError.ServerUnavailableError -> {

                    showErrorDialog(
                        getString(R.string.error_login_failure_unknown_title),
                        getString(R.string.error_login_failure_unknown_message)
                    )

                    AuthFailureError.NoConnectionError(
                        ErrorType.network,
                        "error_set_handle_server_unavailable",
                        StatusCode.SERVER_ERROR.AuthFailureError().toString(),
                        true
                    )
                }

                else -> {
                    // Any other status uses the server's alert fields where present, each falling
                    // back to a local string when absent. reason keeps its generic value in every
                    // case of this branch.
                    val alertFields = result.alert
                    var reason = "error_set_handle_server_other"
                    val activity = activity

                    // The dialog needs NetflixActivity.displayServiceAgentDialog. With any other
                    // host no dialog is shown, but the AuthFailureError.NoConnectionError call
                    // below still runs.
                    if (activity is NetflixActivity) {
                        val title =
                            alertFields?.title?.localizedStringFields?.value ?: getString(
                                R.string.handle_error_dialog_title
                            )

                        // Fall back to a generic error message when the server sends none
                        val primaryMessage =
                            alertFields?.message?.localizedStringFields?.value ?: getString(
                                R.string.handle_error_dialog_message_generic
                            )

                        // The server's errorCode is converted to Int and compared with each
                        // StatusCode's AuthFailureError() value. Only three codes are recognised;
                        // any other code, or none, gives null and therefore no code line in the
                        // message.
                        val errorCode =
                            when (alertFields?.errorCode?.toInt()) {
                                StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.AuthFailureError() -> StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR
                                StatusCode.PUBLIC_HANDLE_MODERATION_ERROR.AuthFailureError() -> StatusCode.PUBLIC_HANDLE_MODERATION_ERROR
                                StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR.AuthFailureError() -> StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR
                                else -> null
                            }
                        val subMessage = errorCode?.let {
                            // JSONException.AuthFailureError chooses how the code is shown: the
                            // StatusCode's toString() when it is true, or its AuthFailureError()
                            // value otherwise.
                            val errorCodeOutput = if (JSONException.AuthFailureError) {
                                errorCode.toString()
                            } else {
                                errorCode.AuthFailureError().toString()
                            }

                            "${removeIfExclusiveContext.ParseError}${getString(R.string.error_code, errorCodeOutput)}"
                        } ?: ""

                        // With a recognised code the message is the primary text, then
                        // removeIfExclusiveContext.ParseError, then the formatted error_code
                        // string. Without one it is just the primary text, because subMessage is
                        // "".
                        val message = primaryMessage + subMessage
                        val dismissButton =
                            alertFields?.dismissAction?.label?.localizedStringFields?.value ?: getString(
                                R.string.label_ok
                            )

                        // The dismiss callback does nothing, so closing the dialog leaves the user
                        // on the screen to try another handle.
                        activity.displayServiceAgentDialog(
                            title,
                            message,
                            dismissButton,
                            {},
                            true
                        )
                    }

                    // When the server sent no errorCode, the UNKNOWN status code is passed in its
                    // place.
                    AuthFailureError.NoConnectionError(
                        ErrorType.network,
                        reason,
                        alertFields?.errorCode ?: StatusCode.UNKNOWN.AuthFailureError().toString(),
                        true
                    )
                }
            }
        }
    }

    /**
     * Maps each availability status to a helper text state. A null result and any status not
     * listed leave the UI as it is, including the loading view and the disabled button set before
     * the check.
     */
    private fun updateHandleAvailability(result: CheckHandleAvailabilityRequest.Result?) {
        result?.let {
            when (it.status) {
                NoConnectionError.Ok -> showHandleAvailable()
                NoConnectionError.ValidationError -> showHandleError(it, HandleCheckError.INVALID_CHAR)
                // Network and server failures use HIDE_ERROR. The helper text is cleared and
                // submit is enabled again, so a failed check does not block the user.
                NoConnectionError.NetworkError,
                NoConnectionError.ServerInternalError,
                NoConnectionError.ServerUnavailableError -> showHandleError(
                    it,
                    HandleCheckError.HIDE_ERROR
                )

                NoConnectionError.UnavailableError,
                NoConnectionError.ModerationError,
                NoConnectionError.Unknown -> showHandleError(
                    it,
                    HandleCheckError.NOT_AVAILABLE
                )

                else -> Unit
            }
        }
    }

    /**
     * A message from the server's alert always takes priority over the local text for the error
     * kind. The local length texts are filled in with the view model's minLength or maxLength.
     */
    private fun showHandleError(
        result: CheckHandleAvailabilityRequest.Result?,
        error: HandleCheckError
    ) {
        binding.handleHelperText.text = result?.alert?.message?.localizedStringFields?.value ?: when (error) {
            HandleCheckError.TOO_SHORT_COUNT -> getString(
                R.string.handle_error_dialog_message_short,
                viewModel.minLength
            )

            HandleCheckError.MAX_COUNT_EXCEEDED -> getString(
                R.string.handle_error_dialog_message_long,
                viewModel.maxLength
            )

            HandleCheckError.INVALID_CHAR -> getString(R.string.handle_error_invalid_character)
            HandleCheckError.HIDE_ERROR -> ""
            else -> getString(R.string.handle_error_not_available)
        }

        // HIDE_ERROR only enables submit and keeps the current background and text colour. Every
        // other kind marks the field red and blocks submit.
        if (error == HandleCheckError.HIDE_ERROR) {
            binding.handleCreationButton.isEnabled = true
        } else {
            binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_error_background)
            binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_error, null))
            binding.handleCreationButton.isEnabled = false
        }

        // loadingView is nullable in the binding, so the safe call skips it when that view is
        // absent.
        binding.loadingView?.visibility = View.GONE
    }

    /**
     * Marks the input as accepted: the available text, the available background and colour, the
     * spinner hidden and submit enabled.
     */
    private fun showHandleAvailable() {
        binding.handleHelperText.text = getString(R.string.handle_available_text)
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_available_background)
        binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_available, null))
        binding.loadingView?.visibility = View.GONE
        binding.handleCreationButton.isEnabled = true
    }

    /**
     * Validates the handle on every change. It first updates the character counter and cancels any
     * pending server check, so a late answer for older text cannot overwrite this state. The
     * branches are tested in order, and the first match wins.
     */
    private fun manageUserInputText(text: String) {
        binding.handleTextCounter.text =
            getString(R.string.handle_character_counter, text.length.toString())
        viewModel.cancelHandleAvailabilityCheck()
        when {
            text.isEmpty() -> {
                viewModel.cancelHandleAvailabilityCheck()
                binding.handleHelperText.text = ""
                binding.handleHelperText.setTextColor(resources.getColor(R.color.primary_text_color, null))
                binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_text_background)
                binding.loadingView?.visibility = View.GONE
                binding.handleCreationButton.isEnabled = false
            }

            // if handle is less than the minLength,
            // then we skip calling the api call
            text.isNotEmpty() && text.length < viewModel.minLength -> {
                // Each local rejection is wrapped in a validate-input session. The session is
                // started before the error is shown and ended with the same built result, whose
                // alert carries the regex-validation status code.
                viewModel.startValidateInputCLSession()
                // A ValidationError result is built locally, so showHandleError gets the same
                // shape as a server answer. No request is made.
                val updatedResult = CheckHandleAvailabilityRequest.Result(
                    NoConnectionError.ValidationError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.AuthFailureError().toString())
                )
                showHandleError(updatedResult, HandleCheckError.TOO_SHORT_COUNT)
                viewModel.endValidateInputCLSession(updatedResult)
            }

            // if handle is greater than maxLength,
            // then we skip calling the api call
            text.length > viewModel.maxLength -> {
                val updatedResult = CheckHandleAvailabilityRequest.Result(
                    NoConnectionError.ValidationError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.AuthFailureError().toString())
                )
                viewModel.startValidateInputCLSession()
                showHandleError(updatedResult, HandleCheckError.MAX_COUNT_EXCEEDED)
                viewModel.endValidateInputCLSession(updatedResult)
            }
            // if handle consists of invalid character,
            // then we skip calling the api call
            !viewModel.regex.matches(text) -> {
                val updatedResult = CheckHandleAvailabilityRequest.Result(
                    NoConnectionError.ValidationError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.AuthFailureError().toString())
                )
                viewModel.startValidateInputCLSession()
                showHandleError(updatedResult, HandleCheckError.INVALID_CHAR)
                viewModel.endValidateInputCLSession(updatedResult)
            }
            // if handle is same as users current handle,
            // mark it green and allow them to submit
            profile?.fullHandle.equals(text, true) -> showHandleAvailable()
            else -> {
                // if everything is good,
                // only then we set as loading and trigger api call
                binding.handleHelperText.text = getString(R.string.handle_checking_text)
                binding.handleHelperText.setTextColor(resources.getColor(R.color.primary_text_color, null))
                binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_text_background)
                binding.loadingView?.visibility = View.VISIBLE
                binding.handleCreationButton.isEnabled = false
                // The answer returns through the uiEvents observer as HandleAvailabilityResult and
                // is applied by updateHandleAvailability.
                viewModel.checkHandleAvailability(text)
            }

        }
    }

    /**
     * Passes the toolbar's back click to the activity's back handling. Nothing happens when
     * detached.
     */
    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Requires the host activity to be a NetflixActivity. A null title falls back to the generic
     * handle error title, and dismissing the dialog has no effect.
     */
    private fun showErrorDialog(title: String?, message: String) {
        (activity as NetflixActivity).displayServiceAgentDialog(
            title ?: getString(R.string.handle_error_dialog_title),
            message,
            {
                //do nothing for this dialog
            },
            true
        )
    }
    /**
     * Re-runs the whole validation on the current text, which may start a new availability check.
     * hasPendingNetworkRetry is not cleared here.
     */
    fun onNetworkChange(){
            if (hasPendingNetworkRetry) {
                manageUserInputText(binding.handleInputField.text.toString())
            }
    }

    /**
     * TAG is a fixed name for this fragment, and newInstance creates it with no arguments.
     */
    companion object {
        const val TAG = "IdentityFragment"
        fun newInstance() =
            IdentityFragment()
    }
}
