/*
 * Hosts the menu fragment under the tag "MenuFragment" and passes on to it back presses, network
 * changes and identity-flow results. It also turns profile PIN view-model events into actions on
 * the PIN dialog or on the activity. In onCreate, the PIN observer is attached before the layout
 * is set. The fragment is added only on a fresh start, using commitNow so that tag lookups find it
 * at once. Every handler finds its fragment by tag and casts it safely, so an absent fragment or
 * one of another type is skipped without error.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.nfgsdk.R

/**
 * Activity hosting the menu settings fragment; also reacts to profile PIN events.
 */
class MenuActivity : SdkBaseActivity() {

    companion object {
        /**
         * Builds an explicit intent for this activity and starts it from the context the caller
         * passes in.
         */
        fun startMenuSettingsActivity(context: Context) {
            val intent = Intent(context, MenuActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getNetflixActivityName() = NetflixActivityStateManager.NetflixActivityName.MenuActivity

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var pinViewModel: ProfilePinViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1001: result of the identity (handle) creation flow
        if (requestCode == 1001) {
            val menuFragment =
                supportFragmentManager.findFragmentByTag("MenuFragment")
            // RESULT_OK tells the fragment that the handle changed, and RESULT_CANCELED only hides
            // its loading screen. Any other result code, or request code other than 1001, does
            // nothing here.
            when (resultCode) {
                RESULT_OK -> {
                    if (menuFragment is MenuFragment) {
                        menuFragment.onHandleUpdated()
                    }
                }
                RESULT_CANCELED -> {
                    if (menuFragment is MenuFragment) {
                        menuFragment.hideLoadingScreen()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        val menuFragment = supportFragmentManager.findFragmentByTag("MenuFragment")
        // The fragment is told before super runs, because super.onBackPressed may finish the
        // activity.
        if (menuFragment is MenuFragment) {
            menuFragment.onActivityBackPressed()
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider is scoped to this activity, so the same view model is returned after
        // recreation. The observer is tied to this lifecycle, so events arrive only while the
        // activity is started.
        pinViewModel =
            ViewModelProvider(this, ProfilePinViewModelFactory())[ProfilePinViewModel::class.java].also {
                it.navigateTo.observe(this) { navigateTo ->
                    when (navigateTo) {

                        // When the PIN entry is cancelled, the profiles list is fetched again so
                        // the menu shows current data.
                        ProfilePinViewModel.Event.Cancelled -> {
                            val menuFragment = supportFragmentManager.findFragmentByTag(
                                "MenuFragment"
                            )
                            if (menuFragment is MenuFragment) {
                                menuFragment.fetchProfilesList()
                            }
                        }
                        // The dialog is dismissed first, and then the whole menu activity is
                        // finished.
                        ProfilePinViewModel.Event.Close -> {
                            val profilePinDialog = supportFragmentManager.findFragmentByTag(
                                "ProfilePinDialogFragment_TAG"
                            )
                            profilePinDialog?.let {
                                (it as? ProfilePinDialogFragment)?.dismiss()
                            }
                            finish()
                        }
                        // Shows progress in the PIN dialog. If no dialog with that tag exists, the
                        // event is dropped.
                        ProfilePinViewModel.Event.Loading -> {
                            val profilePinDialog = supportFragmentManager.findFragmentByTag(
                                "ProfilePinDialogFragment_TAG"
                            )
                            profilePinDialog?.let {
                                (it as? ProfilePinDialogFragment)?.showProgress(true)
                            }
                        }
                        is ProfilePinViewModel.Event.ShowError -> {
                            // The error status carried by the event is passed to the dialog, which
                            // decides how to present it.
                            val profilePinDialog = supportFragmentManager.findFragmentByTag(
                                "ProfilePinDialogFragment_TAG"
                            )
                            profilePinDialog?.let {
                                (it as? ProfilePinDialogFragment)?.handlePinError(navigateTo.status)
                            }
                        }
                        // The identity creation screen is started before the PIN dialog is
                        // dismissed.
                        ProfilePinViewModel.Event.NavigateToHandleCreationFlow -> {
                            IdentityActivity.startIdentityCreationActivity(this)
                            val profilePinDialog = supportFragmentManager.findFragmentByTag(
                                "ProfilePinDialogFragment_TAG"
                            )
                            profilePinDialog?.let {
                                (it as? ProfilePinDialogFragment)?.dismiss()
                            }
                        }
                    }
                }
            }


        setContentView(R.layout.menu_activity)
        // After recreation, the fragment manager restores the existing fragment, so it is added
        // only when there is no saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MenuFragment.newInstance(), "MenuFragment")
                .commitNow()
        }
    }

    /**
     * Base handling runs first, and then the menu fragment, if present, is told about the change.
     */
    override fun onNetworkChange() {
        super.onNetworkChange()
        val menuFragment = supportFragmentManager.findFragmentByTag("MenuFragment")
        if (menuFragment is MenuFragment) {
            menuFragment.onNetworkChange()
        }
    }
}
