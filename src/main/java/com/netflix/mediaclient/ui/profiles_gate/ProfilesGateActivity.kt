/*
 * Runs the profile gate screen. It creates the profile-list and PIN view models, turns the events
 * they publish into navigation, dialogs and progress changes, and puts the list fragment into its
 * container. Both event streams are observed with this activity as lifecycle owner, so events
 * arrive only while it is started; by then the fragment added in onCreate can be found by its tag.
 * The profile list is reloaded on every resume, after a PIN error, on a RESULT_OK for request 1001
 * and from the error dialog buttons. Back presses are ignored, and the only finish() calls here
 * answer Close events from either view model.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.AuthFailureError
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.deviceauth.b.eventAdded
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.mediaclient.util.removeIfExclusiveContext

class ProfilesGateActivity : SdkBaseActivity() {

    companion object {
        const val TAG = "ProfilesGateActivity"
        const val EXTRA_REASON = "reason"
        /**
         * Can be called from any context, since FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
         * start the activity. The reason goes in as its name string under EXTRA_REASON and is left
         * out when null, so whatever reads the extra must handle it being absent.
         */
        fun startProfilesGatesActivity(
            context: Context,
            reason: ProfileGateReason? = null
        ) {
            val intent = Intent(context, ProfilesGateActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (reason != null) {
                    putExtra(EXTRA_REASON, reason.name)
                }
            }
            context.startActivity(intent)
        }
    }

    override fun getNetflixActivityName() = NetflixActivityStateManager.NetflixActivityName.ProfilesGateActivity
    /**
     * Both view models are set at the start of onCreate; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ProfilesGateViewModel
    private lateinit var pinViewModel: ProfilePinViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the instance kept for this activity across configuration
        // changes, so the observer below reattaches to existing state instead of a fresh model.
        viewModel = ViewModelProvider(this, ProfilesGateViewModelFactory())[ProfilesGateViewModel::class.java]
        viewModel.navigateTo.observe(this) { event ->
            when (event) {
                ProfilesGateViewModel.Event.Close -> finish()
                is ProfilesGateViewModel.Event.NavigateToHandleFlow -> {
                    Log.NetworkError(TAG, "showHandleCreationFlow and wait for activity result")
                    // The gate is not finished here, so it stays under the identity flow.
                    IdentityActivity.startIdentityCreationActivity(this)
                }
                is ProfilesGateViewModel.Event.ShowPinDialog -> {
                    // The dialog is shown under the same tag that the PIN event handlers look up;
                    // with a different tag their dismiss, error and progress calls would find
                    // nothing.
                    ProfilePinDialogFragment.newInstance(event.profile.profileGuid).show(
                        supportFragmentManager,
                        "ProfilePinDialogFragment_TAG"
                    )
                }
                is ProfilesGateViewModel.Event.ShowLoading -> {
                    // Uses the tag given in the first transaction; the as? cast and safe call make
                    // this a no-op if the fragment is missing or of another type.
                    val fragment = supportFragmentManager.findFragmentByTag("ProfilesGateFragment_TAG") as? ProfilesGateFragment
                    fragment?.showProgress(true)
                }
                is ProfilesGateViewModel.Event.ShowError -> {
                    val fragment = supportFragmentManager.findFragmentByTag("ProfilesGateFragment_TAG") as? ProfilesGateFragment
                    fragment?.showProgress(false)
                    // Two status codes get their own dialogs, and every other code falls to the
                    // generic dialog.
                    when (event.status.NoConnectionError()) {
                        StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR -> {
                            // The only button kills the app, so the user cannot go on from this
                            // state; the message is the membership text joined to a formatted
                            // error code.
                            displayServiceAgentDialog(
                                getString(com.netflix.nfgsdk.R.string.error_title_login_required),
                                getString(com.netflix.nfgsdk.R.string.nflx_membership_changed_error) +
                                        removeIfExclusiveContext.ParseError + getString(
                                    com.netflix.nfgsdk.R.string.error_code,
                                    eventAdded.AuthFailureError(StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR)
                                ),
                                getString(com.netflix.nfgsdk.R.string.label_ok),
                                { killApp("Log in required") },
                                false
                            )
                        }
                        StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH -> {
                            // Two buttons: one logs out, the other retries by reloading the
                            // profile list.
                            displayServiceAgentDialog(
                                getString(com.netflix.nfgsdk.R.string.error_maturity_rating_title),
                                getString(com.netflix.nfgsdk.R.string.error_maturity_rating_message) +
                                        removeIfExclusiveContext.ParseError + removeIfExclusiveContext.ParseError + getString(
                                    com.netflix.nfgsdk.R.string.error_code,
                                    eventAdded.AuthFailureError(StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH)
                                ),
                                getString(com.netflix.nfgsdk.R.string.logout_confirmation_dialog_cta),
                                { viewModel.logout() },
                                getString(com.netflix.nfgsdk.R.string.error_cta_try_again),
                                { viewModel.refreshProfilesList() },
                                false
                            )
                        }
                        else -> {
                            // Uses a generic switch-profile message when the event has no
                            // localized text, and its button reloads the profiles; the trailing
                            // flag is true here but false in both dedicated dialogs.
                            displayServiceAgentDialog(
                                event.localizedMessage ?: getString(com.netflix.nfgsdk.R.string.nflx_switch_profile_error),
                                { viewModel.refreshProfilesList() },
                                true,
                            )
                        }
                    }
                    // Runs on every ShowError, after whichever dialog branch was taken.
                    AuthFailureError.AuthFailureError.NetworkError(ErrorType.identity, event.status, true)
                }
            }
        }

        // Scoped to this activity, so it lives as long as the gate does, not as long as any single
        // PIN dialog.
        pinViewModel = ViewModelProvider(this, ProfilePinViewModelFactory())[ProfilePinViewModel::class.java]
        // Each branch finds the PIN dialog by its tag; if the dialog is not showing, the lookup
        // gives null and only the other side effects run.
        pinViewModel.navigateTo.observe(this) { event ->
            when (event) {
                ProfilePinViewModel.Event.Close -> {
                    (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)?.dismiss()
                    finish()
                }
                ProfilePinViewModel.Event.NavigateToHandleCreationFlow -> {
                    // Unlike the gate's own handle-flow event, this also dismisses the PIN dialog;
                    // like it, it leaves the gate open.
                    IdentityActivity.startIdentityCreationActivity(this)
                    (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)?.dismiss()
                }
                is ProfilePinViewModel.Event.ShowError -> {
                    // The list is reloaded before the dialog shows the error, so profile state is
                    // fetched again after every failed PIN attempt.
                    viewModel.refreshProfilesList()
                    (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)?.handlePinError(event.status)
                }
                ProfilePinViewModel.Event.Loading -> {
                    (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)?.showProgress(true)
                }
                ProfilePinViewModel.Event.Cancelled -> {}
            }
        }

        // The content view must exist before the transaction, because the fragment goes into its
        // container view.
        setContentView(com.netflix.nfgsdk.R.layout.profiles_gate_activity)
        // On recreation the FragmentManager restores the fragment that was already there, so
        // adding another here would make a duplicate.
        if (savedInstanceState == null) {
            // commitNow runs at once, so the tag lookups in the event handlers can find the
            // fragment as soon as onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(com.netflix.nfgsdk.R.id.container, ProfilesGateFragment.newInstance(), "ProfilesGateFragment_TAG")
                .commitNow()
        }
    }

    override fun onBackPressed() { /* Disallow back navigation */ }

    override fun onResume() {
        // Runs on every resume, the first one after onCreate included, and on each return from
        // another activity, before the superclass resume.
        viewModel.refreshProfilesList()
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request 1001 is handled. For example, 1001 with RESULT_CANCELED turns off the
            // gate fragment's progress, 1001 with RESULT_OK reloads the list, and 1001 with any
            // other result value, or any other request code, changes nothing.
            1001 -> {
                when (resultCode) {
                    RESULT_OK -> viewModel.refreshProfilesList()
                    RESULT_CANCELED -> (supportFragmentManager.findFragmentByTag("ProfilesGateFragment_TAG") as? ProfilesGateFragment)?.showProgress(false)
                }
            }
        }
    }
}
