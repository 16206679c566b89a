/*
 * Runs the SDK sign-in screen. It first checks the launch intent for a profile gate reason, then
 * gets SdkAuthViewModel and turns each event posted to navigateTo into a dialog, a new activity or
 * a finish. The two companion starters build the intent that onCreate and onNewIntent read, and
 * only the profile gate variant adds the "reason" extra. The welcome and login dialogs are found
 * again by fragment tag, so repeated events reuse or reset an existing dialog instead of stacking
 * copies.
 */
package com.netflix.mediaclient.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.service.values
import com.netflix.mediaclient.ui.NetflixActivityStateManager.NetflixActivityName
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.util.JSONException
import com.netflix.nfgsdk.R

class SdkAuthActivity : SdkBaseActivity() {

    private lateinit var viewModel: SdkAuthViewModel
    override fun getNetflixActivityName(): NetflixActivityName = netflixActivityName

    private val netflixActivityName: NetflixActivityName = NetflixActivityName.SdkAuthActivity

    companion object {
        const val TAG = "SdkAuthActivity"

        fun startSdkAuthActivity(context: Context) = with(Intent(
            context,
            SdkAuthActivity::class.java
        )) {
            // FLAG_ACTIVITY_NEW_TASK lets the caller pass any Context, not just an Activity, when
            // starting this screen.
            flags += Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }

        fun startSdkAuthActivityForProfileGate(context: Context, reason: ProfileGateReason) = with(
            Intent(context, SdkAuthActivity::class.java)
        ) {
            flags += Intent.FLAG_ACTIVITY_NEW_TASK
            // Stores the enum constant's name so launchProfilesGate can rebuild it with
            // ProfileGateReason.valueOf.
            putExtra("reason", reason.name)
            context.startActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("onCreate()")

        // This runs before the view model exists; when a reason is present it starts
        // ProfilesGateActivity and calls finish(), yet the rest of onCreate still executes because
        // finish() does not return early.
        launchProfilesGate(intent)

        JSONException.JSONException()
        JSONException.NoConnectionError(this)

        viewModel = ViewModelProvider(this, SdkAuthViewModelFactory())[SdkAuthViewModel::class.java]

        // Posts WELCOME only for a first visit by a logged-out user; otherwise nothing is emitted
        // here.
        viewModel.checkAuthStatus()
        // The observer is tied to this activity's lifecycle, and LiveData hands the last posted
        // event to a new observer, so a recreated activity sees that event again; the tag checks
        // in the show methods keep this from duplicating dialogs.
        viewModel.navigateTo.observe(this) {
            log("VM navigate event $it")
            if (it is SdkAuthViewModel.Event.NavigateTo) {
                log("launchDialog ${it.destination}")
                when (it.destination) {
                    SdkAuthViewModel.AuthFlow.WELCOME -> {
                        if (JSONException.valueOf()) {
                            showWelcomeDialog()
                        } else {
                            // When JSONException.valueOf() is false, this non-cancellable notice
                            // appears first, and its OK button still leads to the welcome dialog,
                            // so the flow continues either way.
                            displayServiceAgentDialog(
                                title = getString(R.string.ngp_device_requirements_not_met_title),
                                message = getString(R.string.npg_device_requirements_not_met_message),
                                cta = getString(R.string.label_ok),
                                posButtonHandler = { showWelcomeDialog() },
                                cancellable = false
                            )
                        }
                    }
                    SdkAuthViewModel.AuthFlow.LOGIN -> {
                        showLoginDialog()
                    }
                    SdkAuthViewModel.AuthFlow.PROFILES_GATE -> {
                        log("showProfilesGate and finish activity")
                        startActivity(Intent(this, ProfilesGateActivity::class.java))
                        finish()
                    }
                    else -> Log.NetworkError(TAG, "Flow ${it.destination.name} is not handled yet.")
                }
            } else if (it is SdkAuthViewModel.Event.ShowError) {
                log("showErrorDialog and launch flow: ${it.destination} error: ${it.status}")
                when (it.destination) {
                    SdkAuthViewModel.AuthFlow.LOGIN -> {

                        // When the status equals ParseError.isDisabled, the app update path runs
                        // instead of the login dialog; each safe call means nothing happens if a
                        // step returns null.
                        if (it.status == ParseError.isDisabled) {
                            // first check if has to update the app
                            Log.NetworkError(TAG, "Starting onAppUpdateRequired workflow")
                            values.NetworkError()?.valueOf()?.onAppUpdateRequired()
                        } else {
                            // show login dialog on top the error dialog
                            showLoginDialog()
                            // showLoginDialog has already created or reset the form, so the user
                            // gets a fresh login screen along with the reported status.
                            handleErrors(it.status)
                        }
                    }

                    else -> {
                        // Errors for any other flow, such as PROFILES_GATE, simply close this
                        // activity.
                        finish()
                    }
                }
            } else if (it == SdkAuthViewModel.Event.Close) {
                log("VM navigate close event")
                finish()
            }
        }
        // Touches outside the window do not finish the activity; together with the non-cancellable
        // dialogs, only view model events end the flow.
        setFinishOnTouchOutside(false)
    }

    override fun onPause() {
        log("onPause()")
        super.onPause()
    }

    override fun onResume() {
        log("onResume()")
        super.onResume()
    }

    override fun onDestroy() {
        log("onDestroy() activity")
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent sent to an existing instance is checked for a reason the same way as in
        // onCreate.
        launchProfilesGate(intent)
    }

    override fun finish() {
        log("finishing activity...")
        super.finish()
    }

    /**
     * Moving to login first dismisses a welcome dialog if one is present, then either shows a new
     * login dialog or resets the one already attached.
     */
    private fun showLoginDialog() {
        // when you show a login screen that means welcome dialog was earlier visible
        val didWelcomeDialogShown = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) != null
        if (didWelcomeDialogShown) {
            (supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) as? WelcomeDialogFragment)?.dismiss()
        }

        // check if login dialog was earlier visible
        val didLoginDialogShown = supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG) != null
        if (!didLoginDialogShown) {
            LoginDialogFragment().apply {
                isCancelable = false
                show(supportFragmentManager, LoginDialogFragment.TAG)
            }
        } else {
            // reset the view to the initial state since the dialog is still shown
            (supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG) as? LoginDialogFragment)?.reset()
        }
    }

    /**
     * Does nothing without a "reason" extra; ProfileGateReason.valueOf throws
     * IllegalArgumentException if the string does not match a constant name.
     */
    private fun launchProfilesGate(intent: Intent) {
        intent.getStringExtra("reason")?.let {
            val reason = ProfileGateReason.valueOf(it)
            ProfilesGateActivity.startProfilesGatesActivity(this, reason)
            finish()
        }
    }

    private fun showWelcomeDialog() {
        // A new dialog is created only when no fragment carries the welcome tag, so repeated
        // WELCOME events still show one dialog.
        supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) ?: kotlin.run {
            WelcomeDialogFragment().apply {
                isCancelable = false
                show(supportFragmentManager, WelcomeDialogFragment.TAG)
            }
        }
    }

}

/**
 * A file-private helper shared by the activity that sends every message through Log.NetworkError
 * under TAG.
 */
private fun log(logMessage: String) {
    Log.NetworkError(SdkAuthActivity.TAG, logMessage)
}
