/*
 * Builds the profile-selection screen: onCreateView inflates the layout, gets a
 * ProfilesGateViewModel scoped to the host activity, asks it to fetch profiles and shows the
 * progress bar until the profiles LiveData delivers a list. Each delivery removes the views left
 * by the previous one and adds one ProfileView per profile, then gives their ids to profilesFlow's
 * referencedIds. Clicking a view hands its profile to the view model. binding and progressBar are
 * only valid between onCreateView and onDestroyView.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.os.Bundle
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.d.valueOf
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.nfgsdk.databinding.ProfilesGateLayoutBinding

class ProfilesGateFragment : NetflixFragment() {

    /**
     * Non-null only while the view exists; showProgress and the observer dereference it with !!,
     * so they must not run outside that window.
     */
    private var binding: ProfilesGateLayoutBinding? = null
    private var progressBar: ProgressBar? = null

    private var viewModel: ProfilesGateViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfilesGateLayoutBinding.inflate(inflater, container)
        progressBar = binding!!.root.findViewById(com.netflix.nfgsdk.R.id.loading_view)

        activity?.let {
            // Scoping to the activity makes fragments of that activity share one view model; if
            // activity is null, viewModel stays null, the observe and fetch calls are skipped and
            // the spinner from showProgress(true) stays up.
            viewModel = ViewModelProvider(it, ProfilesGateViewModelFactory())
                .get(ProfilesGateViewModel::class.java)
        }
        // The observer becomes active only once the view lifecycle is started, which is after
        // showProgress(true) below, so a delivered list always replaces the spinner.
        viewModel?.profiles?.observe(viewLifecycleOwner) { result ->
            showProgress(false)
            result?.let {
                val context = binding!!
                val window = context.constraintLayoutRoot
                // remove any existing views
                context.profilesFlow.referencedIds.forEach { id ->
                    val oldView = window.findViewById<ProfileView>(id)
                    // The ids being removed are the ones stored by the previous delivery, so a new
                    // list replaces the old views instead of stacking beside them.
                    window.removeView(oldView)
                }
                // Create and add new views
                var flowIds = IntArray(result.size)
                // i walks flowIds in the same order as result, so the flow keeps the list order;
                // for 3 profiles it fills indices 0, 1 and 2.
                var i = 0
                val logger = valueOf.JSONException(context.root.context)
                // Copies the current configuration with the locale taken from
                // logger.JSONException().valueOf(), so strings read through r use that locale
                // rather than the device default.
                val localizedContext = context.root.context.createConfigurationContext(
                    Configuration(resources.configuration)
                        .apply { setLocale(logger.JSONException().valueOf()) }
                )
                val r = localizedContext.resources
                result.forEach { item ->
                    val view = ProfileView(context.root.context)
                    // A fresh id lets the flow reference this view and lets the next delivery find
                    // and remove it.
                    view.id = View.generateViewId()
                    view.avatar.showImage(item.avatarUrl)
                    view.avatar.contentDescription = r
                        .getString(
                            com.netflix.nfgsdk.R.string.accessibility_select_profile_formatter,
                            item.profileName
                        )
                    // With no handle, the hint and edit icon show, but the container is visible
                    // only when handleConfiguration is present and says a handle is required.
                    if (item.fullHandle.isNullOrEmpty()) {
                        view.profileHandle.text = r.getText(
                            com.netflix.nfgsdk.R.string.game_handle_hint
                        )
                        view.profileHandleIcon
                            .setImageDrawable(
                                view.resources.getDrawable(com.netflix.nfgsdk.R.drawable.ic_icon_edit, null)
                            )
                        view.profileHandleContainer.visibility =
                            if (item.handleConfiguration?.isHandleRequired == true) View.VISIBLE
                            else View.GONE
                    } else {
                        view.profileHandle.text = item.fullHandle
                        view.profileHandleIcon.setImageDrawable(
                            view.resources.getDrawable(
                                com.netflix.nfgsdk.R.drawable.ic_icon_game_controller,
                                null
                            )
                        )
                        view.profileHandleContainer.visibility = View.VISIBLE
                    }
                    view.profileName.text = item.profileName
                    // The avatar's content description already includes the profile name, so the
                    // name text is hidden from accessibility services to avoid reading it twice.
                    view.profileName.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // INVISIBLE rather than GONE keeps the lock's space, so locked and unlocked
                    // profiles keep the same layout.
                    view.pinLock.visibility =
                        if (item.isProfilePinLocked) View.VISIBLE
                        else View.INVISIBLE
                    flowIds[i] = view.id
                    window.addView(view)
                    view.setOnClickListener { onProfileClicked(item) }
                    ++i
                }
                // Assigned only after every view has been added, so each referenced id already
                // belongs to a child of the layout.
                context.profilesFlow.referencedIds = flowIds
            }
        }
        viewModel?.fetchProfilesList()
        showProgress(true)
        return binding!!.root
    }

    private fun onProfileClicked(item: UserProfile) {
        viewModel?.selectProfile(item)
    }

    fun showProgress(showProgress: Boolean) {
        // Content and progress bar are shown in turn: true hides the profiles and shows the
        // spinner, false does the reverse.
        binding!!.constraintLayoutRoot.visibility = if (showProgress) View.GONE else View.VISIBLE
        progressBar?.visibility = if (showProgress) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the references stops the fragment from holding the destroyed view hierarchy.
        binding = null
        progressBar = null
    }

    companion object {

        fun newInstance() = ProfilesGateFragment()

        const val PROFILES_SIZE: Int = 5
        const val TAG = "ProfilesGateFragment_TAG"
    }
}
