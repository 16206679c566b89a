/*
 * Runs an in-game settings menu: it inflates MenuFragmentBinding, takes a MenuSettingsViewModel
 * scoped to the host activity, and routes clicks for profiles, game handle, account, help,
 * guidelines and sign-out to it. Results come back one way, through the view model's profiles,
 * navigateTo and esn LiveData, which the fragment observes on its view lifecycle and turns into
 * selector updates, dialogs, toasts or new activities. Event.Loading dims and disables the menu,
 * and hideLoadingScreen undoes that after a profile response or some errors. binding, viewModel
 * and signOutSetting are lateinit and set in onCreateView, so the public helpers that touch them
 * need that call to have run first.
 */
package com.netflix.mediaclient.ui.menu

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.AuthFailureError
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ParseError
import com.netflix.mediaclient.service.user.canSendEvent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.menu.MenuSettingsViewModel.Event
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.web_view.AccountWebViewActivity
import com.netflix.mediaclient.ui.web_view.ExternalLinkActivity
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.util.DialogStyler
import com.netflix.mediaclient.util.JSONException
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.mediaclient.util.WebViewUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.MenuFragmentBinding

class MenuFragment : NetflixFragment() {

    /**
     * Set in onPause and never cleared, so every resume after the first pause refetches profiles,
     * while the resume that follows creation skips it because onCreateView has just fetched.
     */
    private var wasPaused = false
    private lateinit var viewModel: MenuSettingsViewModel
    private lateinit var signOutSetting: NetflixTextButton
    private lateinit var binding: MenuFragmentBinding

    /**
     * Looked up by id inside the binding root and kept nullable, so each use goes through a safe
     * call.
     */
    private var loadingView: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MenuFragmentBinding.inflate(inflater, container)
        loadingView = binding.root.findViewById(R.id.loading_view)

        // Keyed to the activity rather than the fragment, so the same view model instance outlives
        // a recreated fragment view and is shared with anything else in that activity asking for
        // this class.
        activity?.let {
            viewModel = ViewModelProvider(it, MenuSettingsViewModelFactory())[MenuSettingsViewModel::class.java]
        }

        // Registered before the fetch calls below so their result reaches handleResponse; LiveData
        // also hands a new view the last list it held.
        viewModel.profiles.observe(viewLifecycleOwner) { profileList ->
            handleResponse(profileList)
        }

        // Both requests go to the view model, and whatever they produce comes back only through
        // the profiles observer above.
        fetchProfilesList()
        refreshProfilesListAsync()

        viewModel.navigateTo.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }

        // Reads the host package's own application icon and puts it on the close button, so that
        // button shows the app's launcher icon.
        activity?.packageName?.let {
            val applicationInfo = activity?.packageManager?.getPackageInfo(
                it, PackageManager.GET_META_DATA
            )?.applicationInfo
            applicationInfo?.let {
                binding.closeButton.setImageResource(it.icon)
            }
        }

        binding.manageGameHandleButton.setOnClickListener(this::startHandleCreation)

        binding.closeButton.setOnClickListener(this::onProfilesClick)

        // The avatar view passed to the callback is ignored; selection goes through selectProfile
        // so the network check runs first.
        binding.profileSelector.setProfileSelectedListener(object : ProfileSelectorView.OnProfileSelectedListener {
            override fun onProfileSelected(profileInfo: UserProfile, avatarView: View) {
                selectProfile(profileInfo)
            }
        })

        binding.communityGuidelinesSettings.setOnClickListener(this::openCommunityGuidelines)
        binding.accountSettings.setOnClickListener(this::openAccountWebView)
        binding.helpSettings.setOnClickListener(this::openHelp)

        signOutSetting = binding.signOutSetting
        signOutSetting.setOnClickListener(this::showSignOutConfirmation)

        // The request is made before observing; because LiveData keeps its latest value, the label
        // is still filled if the value was posted before the observer was attached.
        viewModel.getEsn()
        viewModel.esn.observe(viewLifecycleOwner) {
            binding.aboutDevice.NetworkError.text = getString(
                R.string.label_help_esn, it
            )
        }

        // This view shows the SDK version, and a long press on it reveals the two hidden labels
        // through onEsnLongClick.
        binding.aboutDevice.NoConnectionError.also {
            it.setOnLongClickListener { onEsnLongClick(it) }
            it.text = getString(
                R.string.label_help_sdk_version, viewModel.getNgpVersion()
            )
        }
        activity?.let {
            binding.aboutDevice.JSONException.text = it.getString(
                R.string.label_help_game_app_version,
                viewModel.getGameAppVersion(it.applicationContext)
            )
        }

        // Sets the initial state; onNetworkChange repeats the same check when connectivity
        // changes.
        updateSignOutVisibility()

        return binding.root
    }

    /**
     * Refreshing the profiles brings a new list to handleResponse, which rewrites the handle
     * button label from the current profile's fullHandle.
     */
    fun onHandleUpdated() {
        viewModel.refreshProfilesList()
    }

    fun fetchProfilesList() {
        viewModel.fetchProfilesList()
    }

    fun refreshProfilesListAsync() {
        viewModel.refreshProfilesListAsync()
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true;
    }

    override fun onResume() {
        super.onResume()
        if(wasPaused) {
            this.fetchProfilesList()
        }
    }

    fun onNetworkChange() {
        updateSignOutVisibility()
    }

    /**
     * Reverses Event.Loading: alpha goes from 0.4 back to 1.0, the menu is enabled again and the
     * spinner is removed from layout with GONE.
     */
    fun hideLoadingScreen() {
        binding.menu.alpha = 1.0f
        binding.menu.isEnabled = true
        loadingView?.apply { visibility = View.GONE }
    }

    /**
     * With no current profile nothing happens; unlike onProfilesClick, the activity is not
     * finished afterwards.
     */
    fun onActivityBackPressed() {
        viewModel.currentProfile?.let { profile ->
            if (canSendEvent.ParseError(profile)) {
                startActivity(Intent(activity, ProfilesGateActivity::class.java))
            }
        }
    }

    private fun openCommunityGuidelines(view: View) {
        val url = WebViewUtils.buildUrl("https://help.netflix.com/legal/gamescommunityguidelines")
        ExternalLinkActivity.startActivity(requireActivity(), url)
    }

    /**
     * Its parameters match DialogInterface.OnClickListener so it can be passed as a method
     * reference to setPositiveButton; dialog and which are not used.
     */
    private fun logout(dialog: DialogInterface, which: Int) {
        viewModel.logout()
    }

    private fun openHelp(view: View) {
        val url = WebViewUtils.buildUrl("https://help.netflix.com/help?headless=true")
        ExternalLinkActivity.startActivity(requireActivity(), url)
    }

    /**
     * Maps each navigation event from the view model to UI work; event types without a branch fall
     * into the empty else and are ignored.
     */
    private fun handleEvent(event: MenuSettingsViewModel.Event) {
        when (event) {
            Event.Close -> {
                activity?.finish()
            }

            is Event.ShowProfileSwitchOfflineError -> {
                // Puts the selector back on the current profile so the profile the user tapped is
                // not left looking selected after the failed switch.
                viewModel.currentProfile?.let {
                    binding.profileSelector.updateUIForSelectedProfile(it.profileGuid)
                }

                context?.let {
                    DialogStyler.style(
                        AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                            .setTitle(resources.getText(R.string.error_offline_switch_profile_title))
                            .setMessage(resources.getText(R.string.error_offline_switch_profile_message))
                            .setPositiveButton(android.R.string.ok, null)
                    )
                    AuthFailureError.NoConnectionError(
                        ErrorType.network, "error_offline_profile_switch",
                        StatusCode.NETWORK_ERROR.getValue().toString(), true
                    )
                }

                loadingView?.visibility = View.INVISIBLE
            }

            is Event.ShowProfileSwitchError -> {
                val errorStatusCode = event.status.statusCode
                // Only the maturity failure keeps the menu open, showing a dialog whose buttons
                // either log out or retry the refresh; every other status shows a toast and closes
                // the activity. The error code text is the enum name when
                // JSONException.AuthFailureError is true, otherwise its numeric value turned into
                // a string.
                if (errorStatusCode == StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH) {
                    val netflixActivity = activity as? NetflixActivity
                    netflixActivity?.displayServiceAgentDialog(
                        getString(R.string.error_maturity_rating_title),
                        getString(R.string.error_maturity_rating_message) +
                                removeIfExclusiveContext.ParseError + removeIfExclusiveContext.ParseError +
                                getString(
                                    R.string.error_code,
                                    if (JSONException.AuthFailureError) StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH.toString() else "" + StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH.getValue()),
                        getString(R.string.error_log_out),
                        { logoutFromError()},
                        getString(R.string.error_try_again),
                        { retryRefreshProfiles()},
                        false
                    )
                    viewModel.currentProfile?.let {
                        binding.profileSelector.updateUIForSelectedProfile(it.profileGuid)
                    }
                    hideLoadingScreen()
                } else {
                    Toast.makeText(
                        context,  resources.getText(com.netflix.nfgsdk.R.string.nflx_switch_profile_error), Toast.LENGTH_LONG
                    ).show()
                    activity?.finish()
                }
                // Runs after both branches, so every profile switch error passes its status on
                // here.
                AuthFailureError.AuthFailureError.NetworkError(
                    ErrorType.identity, event.status, true
                )
            }

            is Event.ShowLogoutError -> {
                // Leaves the loading state untouched; only the log entry, the toast and the call
                // below happen.
                Log.error("MenuFragment", "Unable to log user out, message from backend ${event.message}")
                Toast.makeText(
                    context,
                    resources.getText(R.string.nflx_logout_error),
                    Toast.LENGTH_LONG
                ).show()
                AuthFailureError.AuthFailureError.NetworkError(
                    ErrorType.identity, event.status, true
                )

            }

            is Event.ShowRefreshProfilesError -> {
                Log.error("MenuFragment", "unable to fetch latest profiles from server")
                Toast.makeText(
                    context,
                    resources.getText(R.string.error_no_network_message),
                    Toast.LENGTH_LONG
                ).show()

                hideLoadingScreen()

                AuthFailureError.NoConnectionError(
                    ErrorType.network, "error_no_network_message",
                    StatusCode.NETWORK_ERROR.getValue().toString(), true
                )
            }

            is Event.ShowPinDialog -> {
                // The PIN dialog goes into the activity's fragment manager under a fixed tag and
                // receives only the profile guid; with no activity nothing is shown.
                val fragmentManager: FragmentManager? = activity?.supportFragmentManager

                fragmentManager?.let {
                    ProfilePinDialogFragment
                        .newInstance(event.profile.profileGuid)
                        .show(it, "ProfilePinDialogFragment_TAG")
                }
            }

            is Event.ShowHandleCreationFlow -> {
                activity?.let {
                    IdentityActivity.startIdentityCreationActivity(it)
                }
            }

            is Event.ShowInAppWebView -> {
                activity?.let {
                    AccountWebViewActivity.startActivity(it, event.url)
                }
            }

            // Dims the menu to 40% opacity, disables it and shows the spinner until
            // hideLoadingScreen runs.
            Event.Loading -> {
                binding.menu.alpha = 0.4f
                binding.menu.isEnabled = false
                loadingView?.apply { visibility = View.VISIBLE }
            }

            Event.ShowTokenError -> {
                val toast = Toast.makeText(requireContext(), R.string.inapp_webview_autologin_token_failure, Toast.LENGTH_SHORT)
                toast.show()
            }
            else -> {
            }
        }
    }

    /**
     * Waits for an esn before building the account link: the observer is tied to the fragment's
     * lifecycle, removes itself on the first value it receives so later esn changes do not reopen
     * the page, and then asks the view model for an auto-login token, giving it a lambda that
     * builds the link from accountLiteUrl, the token and that esn.
     */
    private fun openAccountWebView(view: View) {
        viewModel.esn.observe(this, object : Observer<String> {
            override fun onChanged(esn: String) {
                viewModel.esn.removeObserver(this)
                val userAgent = WebViewUtils.accountLiteUrl(this@MenuFragment.requireContext())
                viewModel.fetchAutoLoginTokenAndOpenUrlInApp { token: String ->
                    WebViewUtils.buildUrl(userAgent, token, esn, true)
                }
            }
        })
    }

    /**
     * Same action as logout but with no dialog parameters, so it fits the no-argument lambda the
     * service agent dialog takes.
     */
    private fun logoutFromError() {
        viewModel.logout()
    }

    private fun startHandleCreation(view: View) {
        activity?.let {
            IdentityActivity.startIdentityCreationActivity(it)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the sign-out row's space, so the layout does not shift as
     * connectivity changes.
     */
    private fun updateSignOutVisibility() {
        val isNetworkAvailable = NetworkUtils.isNetworkConnected(activity)
        signOutSetting.visibility = if (isNetworkAvailable) View.VISIBLE else View.INVISIBLE
    }

    private fun retryRefreshProfiles() {
        viewModel.refreshProfilesList()
    }

    /**
     * Bound to the close button: it may first start ProfilesGateActivity for the current profile,
     * and it finishes the activity in every case.
     */
    private fun onProfilesClick(view: View) {
        viewModel.currentProfile?.let { profile ->
            if (canSendEvent.ParseError(profile)) {
                startActivity(Intent(activity, ProfilesGateActivity::class.java))
            }
        }

        activity?.finish()
    }

    /**
     * Cancel has no listener and just dismisses; only the confirm button reaches logout.
     */
    private fun showSignOutConfirmation(view: View) {
        activity?.let {
            DialogStyler.style(
                AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialogStyle)
                    .setTitle(R.string.logout_confirmation_dialog_title)
                    .setMessage(R.string.logout_confirmation_dialog_message)
                    .setNegativeButton(R.string.label_cancel, null)
                    .setPositiveButton(R.string.logout_confirmation_dialog_cta, this::logout),
            )
        }
    }

    /**
     * A null list or a missing current profile leaves the selector and button as they were, but
     * the loading screen is hidden in every case. For example, a current profile whose fullHandle
     * is null or "" gets the create-handle label, and one with any handle gets the manage label.
     */
    private fun handleResponse(list: List<UserProfile>?) {
        if (list != null) {
            viewModel.currentProfile?.let { profile ->
                binding.profileSelector.setProfiles(
                    list,
                    profile
                )

                binding.manageGameHandleButton.text = if (profile.fullHandle.isNullOrEmpty()) {
                    getText(R.string.menu_create_game_handle_button)
                } else {
                    getText(R.string.menu_manage_game_handle_button)
                }
            }
        }

        hideLoadingScreen()
    }

    /**
     * When offline, the selection never reaches the view model's selectProfile;
     * handleNoNetworkConnectivity is called instead and the method returns.
     */
    private fun selectProfile(profile: UserProfile) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            viewModel.handleNoNetworkConnectivity()
            return
        }

        viewModel.selectProfile(profile)
    }

    /**
     * Returning true consumes the long press so no further click handling follows it.
     */
    private fun onEsnLongClick(it: View): Boolean {
        binding.aboutDevice.JSONException.visibility = View.VISIBLE
        binding.aboutDevice.NetworkError.visibility = View.VISIBLE
        return true
    }

    /**
     * newInstance takes no arguments, so a new fragment starts with no bundle and loads everything
     * in onCreateView.
     */
    companion object : ParseError("MenuFragment") {
        const val TAG = "MenuFragment";

        fun newInstance(): MenuFragment {
            return MenuFragment()
        }
    }
}
