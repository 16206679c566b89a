/*
 * Turns repository callbacks into either a filtered profile list or one-shot navigation events for
 * the gate screen. fetchProfilesList, refreshProfilesList, selectProfile and logout each call
 * ProfilesGateRepository with a callback, and the matching handler writes to mutableProfiles or
 * navigateTo. Construction registers for the UserAgent; once a non-null agent arrives, a listener
 * on it emits Close on logout, and onCleared removes that listener.
 */
package com.netflix.mediaclient.ui.profiles_gate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.service.user.canSendEvent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class ProfilesGateViewModel internal constructor(
    profilesGateRepository: ProfilesGateRepository
) : ViewModel() {
    private val repository: ProfilesGateRepository = profilesGateRepository
    private var agent: UserAgent? = null
    private var logoutListener: UserStatusListener? = null

    val navigateTo: SingleLiveEvent<Event> = SingleLiveEvent()

    /**
     * The UI reacts to each case: ShowPinDialog carries the locked profile, and ShowError carries
     * the status plus a message that is null when the profile list fails to load.
     */
    sealed class Event {
        object NavigateToHandleFlow : Event()
        object ShowLoading : Event()
        data class ShowError(val status: Status, val localizedMessage: String?) :
            Event()

        object Close : Event()
        data class ShowPinDialog(val profile: UserProfile) : Event()
    }

    /**
     * Internal writable side of profiles; it only ever holds the list after kids profiles are
     * filtered out.
     */
    internal val mutableProfiles: MutableLiveData<List<UserProfile>> = MutableLiveData()
    val profiles: LiveData<List<UserProfile>> = mutableProfiles

    init {
        // agent and logoutListener stay null until onReady gets a non-null agent; onFailed does
        // nothing, so without an agent a logout never emits Close.
        NetflixPlatformProvider.registerAgentReadyListener<UserAgent>(UserAgent::class.java, object: AgentReadyListener<UserAgent> {
            override fun onReady(agent: UserAgent?) {
                if (agent != null) {
                    this@ProfilesGateViewModel.agent = agent
                    logoutListener = object : UserStatusListener {
                        fun onAccountInvalid() {}
                        override fun onLogin() {}
                        override fun onProfileChange(success: Boolean) {}
                        override fun onLogout(logoutReason: UserAgent.LogoutReason) {
                            // Closing on logout keeps the gate from staying open on profiles of an
                            // account that has gone.
                            navigateTo.value = Event.Close
                        }
                    }
                    agent.addListener(logoutListener)
                }
            }
            override fun onFailed() {}
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Only removes a listener that onReady actually registered; if no agent arrived, both are
        // null and nothing happens.
        logoutListener?.let { agent?.removeListener(it) }
    }

    fun fetchProfilesList() {
        repository.getProfilesList { status, list -> handleResponse(status, list) }
    }

    fun refreshProfilesList() {
        repository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
    }

    fun selectProfile(profile: UserProfile) {
        // Pin-locked profiles are not selected here: the UI is asked to show the PIN dialog
        // instead, and only unlocked profiles trigger ShowLoading and the repository call.
        if (profile.isProfilePinLocked) {
            navigateTo.value = Event.ShowPinDialog(profile)
        } else {
            navigateTo.value = Event.ShowLoading
            repository.selectProfile(
                profile.profileGuid,
                ""
            ) { status, selectedProfile, message ->
                handleProfileSelectionResponse(status, selectedProfile, message)
            }
        }
    }

    /** Signs out; the agent's logout then closes the gate, and a failure shows its error. */
    fun logout() {
        repository.logout { status, message ->
            if (!status.AuthFailureError()) navigateTo.value = Event.ShowError(status, message)
        }
    }

    /**
     * Writes LiveData through value, so the repository callback must arrive on the main thread.
     */
    private fun handleResponse(status: Status, list: List<UserProfile>) {
        // Only NetworkError.dumpSession counts as a failure here and leaves the last list
        // untouched; any other status publishes the list, so 4 profiles with 1 kids profile give 3
        // views.
        if (NetworkError.dumpSession == status) {
            navigateTo.value = Event.ShowError(status, null)
            return
        }
        // Kids profiles are not offered on the gate
        mutableProfiles.value = list.filter { !it.isKidsProfile }
    }

    private fun handleRefreshProfilesResponse(status: Status) {
        // A refresh triggers a refetch only when status.AuthFailureError() is true; any other
        // result is ignored and the current list stays.
        if (status.AuthFailureError()) {
            fetchProfilesList()
        }
    }

    private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?, message: String?) {
        // On success, a profile that needs a game handle goes to the handle flow; a null profile
        // or any other closes the gate.
        if (status.AuthFailureError()) {
            if (profile != null && canSendEvent.ParseError(profile)) {
                navigateTo.value = Event.NavigateToHandleFlow
                return
            }
            navigateTo.value = Event.Close
            return
        }
        // Every other status reports the repository's message, and the gate stays open so another
        // profile can be picked.
        navigateTo.value = Event.ShowError(status, message)
    }
}
