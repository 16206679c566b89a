/*
 * Shows a PIN entry dialog for one profile and sends a submitted PIN to the ProfilePinViewModel
 * for checking. onCreateView reads the profile id, gets the view model, caches views from the
 * binding and wires the submit, typing and forgot-PIN listeners. A submit disables the input until
 * the public handlePinError resets it, and showProgress swaps the input for a spinner. Dismissing
 * hides the keyboard and reports cancellation to the view model.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.PinDialogBinding

class ProfilePinDialogFragment : AppCompatDialogFragment() {

  companion object {

    const val TAG = "ProfilePinDialogFragment_TAG"

    private const val PROFILE_ID_ARG = "profileId"
    private const val profileLockUrl = "http://www.netflix.com/profiles/lock/"

    /**
     * The id goes into the arguments bundle rather than a field, so it is restored when the system
     * recreates the fragment.
     */
    fun newInstance(profileId: String): ProfilePinDialogFragment =
      ProfilePinDialogFragment().apply {
        arguments = Bundle().apply { putString(PROFILE_ID_ARG, profileId) }
      }
  }

  private var binding: PinDialogBinding? = null

  private var profileId: String? = null

  private var viewModel: ProfilePinViewModel? = null

  private var pinInput: EditText? = null
  private var progressBar: ProgressBar? = null
  private var errorIcon: ImageView? = null
  private var errorText: NetflixTextView? = null

  private var isProgressShown = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val binding = PinDialogBinding.inflate(inflater, container)
    this.binding = binding

    // Without this argument profileId stays null and a submitted PIN is never sent.
    profileId = arguments?.getString(PROFILE_ID_ARG)
    activity?.let {
      // Scoped to the host activity, so the activity and this dialog share one instance; with no
      // activity attached viewModel stays null and submit and dismiss leave it untouched.
      viewModel = ViewModelProvider(it, ProfilePinViewModelFactory()).get(ProfilePinViewModel::class.java)
    }

    with(binding) {
      this@ProfilePinDialogFragment.pinInput = this.pinInput
      this@ProfilePinDialogFragment.progressBar = this.progressBar
      errorIcon = this.pinIcInputError
      errorText = this.pinMessage
      this.pinForgot.setOnClickListener {
        val uri = Uri.parse(profileLockUrl + profileId)
        Intent(Intent.ACTION_VIEW, uri).let {
          val hostActivity = activity
          // Checking resolveActivity first avoids the exception startActivity throws when no
          // installed app can open the page.
          if (hostActivity != null && it.resolveActivity(hostActivity.packageManager) != null) {
            startActivity(it)
          }
        }
      }
    }

    pinInput?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_GO && longEnoughToManuallySubmit(v.text.length)) {
        processUserInputPin(v.text.toString())
        pinInput?.isEnabled = false
      }
      true
    })

    pinInput?.addTextChangedListener {
      // Clears the message only after a failed attempt, so ordinary typing leaves the error views
      // alone.
      if (errorIcon?.isVisible == true) {
        showErrorIcon(false)
        errorText?.setText("")
      }
    }

    focusPinInput()

    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The binding and view fields are released so they don't keep the destroyed view tree alive.
    binding = null
    pinInput = null
    progressBar = null
    errorIcon = null
    errorText = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    pinInput?.let { pinInput ->
      val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
      inputManager?.hideSoftInputFromWindow(pinInput.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
    // Reports the dismissal to the view model as a Cancelled event.
    viewModel?.cancelPinSelection()
    super.onDismiss(dialog)
  }

  private fun longEnoughToManuallySubmit(pinLength: Int): Boolean = pinLength >= 4

  private fun processUserInputPin(pin: String) {
    profileId?.let { viewModel?.selectProfile(it, pin) }
  }

  private fun showErrorIcon(show: Boolean) {
    errorIcon?.visibility = if (show) View.VISIBLE else View.GONE
  }

  private fun focusPinInput() {
    pinInput?.let { pinInput ->
      if (pinInput.isFocused) {
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT)
      } else {
        // Show the keyboard shortly after the input has actually gained focus
        pinInput.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
          pinInput.postDelayed(Runnable {
            // The 100 ms delay lets the window finish taking focus before the keyboard is
            // requested, using the focus state captured when the listener fired.
            if (hasFocus) {
              val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
              inputManager?.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT)
            }
          }, 100)
        })
        pinInput.requestFocus()
      }
    }
  }

  /**
   * Resets the dialog for another try: the input is emptied and enabled, the error text and icon
   * are shown, progress is hidden and the keyboard comes back.
   */
  fun handlePinError(status: Status) {
    pinInput?.text?.clear()
    pinInput?.isEnabled = true
    errorText?.setText(R.string.label_pin_error)
    errorIcon?.visibility = View.VISIBLE
    showProgress(false)
    focusPinInput()
    AuthFailureError.AuthFailureError.NetworkError(ErrorType.identity, status, true)
  }

  fun showProgress(showProgress: Boolean) {
    isProgressShown = showProgress
    progressBar?.visibility = if (showProgress) View.VISIBLE else View.GONE
    // INVISIBLE rather than GONE keeps the input's space, so the dialog keeps its size while the
    // spinner shows.
    pinInput?.visibility = if (showProgress) View.INVISIBLE else View.VISIBLE
  }
}
