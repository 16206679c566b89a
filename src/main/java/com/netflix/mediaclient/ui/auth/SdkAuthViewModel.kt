/*
 * Holds the auth flow's state and turns AuthRepository callbacks into LiveData. navigateTo carries
 * Event values for the activity, while profiles, countries and currentCountryCode hold data for
 * the dialogs. Construction starts fetchLoginConfig at once. Every update uses postValue, so
 * callbacks from any thread reach observers on the main thread; if several posts happen before
 * delivery, observers see only the last. The request field records the chosen flow and gates
 * checkAuthStatus.
 */
package com.netflix.mediaclient.ui.auth

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.canSendEvent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.util.l10n.UserLocale
import com.netflix.msl.client.j.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

class SdkAuthViewModel(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val mutableNavigateTo = MutableLiveData<Event>()
    val navigateTo: LiveData<Event> = mutableNavigateTo

    private val mutableProfiles = MutableLiveData<List<UserProfile>>()
    val profiles: LiveData<List<UserProfile>> = mutableProfiles

    private val mutableCountries = MutableLiveData<List<NgpLoginConfigurationQuery.NoConnectionError>>()
    val countries: LiveData<List<NgpLoginConfigurationQuery.NoConnectionError>> = mutableCountries

    private val mutableCountryCode = MutableLiveData<PhoneCode>()
    val currentCountryCode: LiveData<PhoneCode> = mutableCountryCode


    // Last flow navigated to; once set, the welcome screen is no longer shown
    private var request: AuthFlow? = null

    init {
        fetchLoginConfig()
    }

    fun getCurrentAppLocale(context: Context): UserLocale =
        AuthFailureError.JSONException(context).NoConnectionError()

    /**
     * Check initial activity auth status
     */
    fun checkAuthStatus() {
        // Both conditions must hold. For example, after handleWelcomeCta sets LOGIN, a recreated
        // activity's call posts nothing, and a logged-in user never gets WELCOME.
        if (request == null && !authRepository.isLoggedIn) {
            mutableNavigateTo.postValue(Event.NavigateTo(AuthFlow.WELCOME))
        }
    }

    fun fetchLoginConfig() {
        // Countries are posted only when status.AuthFailureError() is true and the result yields a
        // non-null list; a failure leaves the old value and sends no error event.
        authRepository.fetchLoginConfig { status, result ->
            if (status.AuthFailureError()) {
                result?.NoConnectionError()?.let {
                    mutableCountries.postValue(it)
                }
            }
        }
    }

    fun fetchProfilesList() {
        authRepository.getProfilesList { status, profiles -> handleResponse(status, profiles) }
    }

    fun refreshProfilesList() {
        authRepository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
    }

    fun selectProfile(profile: UserProfile) {
        // check if profile has PIN, and if yes redirect to PIN screen
        if (profile.isProfilePinLocked) {
            mutableNavigateTo.postValue(Event.ShowPinDialog(profile))
        } else {
            // show loading screen
            mutableNavigateTo.postValue(Event.ShowLoading)
            // continue with selection
            authRepository.selectProfile(profile.profileGuid, "") { status, selectedProfile ->
                handleProfileSelectionResponse(status, selectedProfile)
            }
        }
    }

    fun login(loginParams: LoginParams) {
        authRepository.login(loginParams) { status -> handleLoginResponse(status) }
    }

    fun handleCountryCodeSelected(code: PhoneCode) {
        mutableCountryCode.postValue(code)
    }

    fun handleWelcomeCta() {
        // The event is posted before request is set, and both happen in the same call, so
        // checkAuthStatus sees LOGIN afterwards.
        mutableNavigateTo.postValue(Event.NavigateTo(AuthFlow.LOGIN))
        request = AuthFlow.LOGIN
    }

    private fun handleLoginResponse(status: Status?) {
        // A null status counts as failure, so the activity gets ShowError with LOGIN and shows the
        // login form again.
        if (status != null && status.AuthFailureError()) {
            mutableNavigateTo.postValue(Event.NavigateTo(AuthFlow.PROFILES_GATE))
            request = AuthFlow.PROFILES_GATE
        } else {
            mutableNavigateTo.postValue(Event.ShowError(status, AuthFlow.LOGIN))
        }
    }

    private fun handleProfileSelectionResponse(status: Status?, profile: UserProfile?) {
        if (status != null && status.AuthFailureError()) {
            // On success, a profile that passes canSendEvent.ParseError leads to HANDLE_CREATION,
            // which the activity's when has no branch for and only logs; any other profile, null
            // included, closes the screen.
            if (profile != null && canSendEvent.ParseError(profile)) {
                mutableNavigateTo.postValue(Event.NavigateTo(AuthFlow.HANDLE_CREATION))
            } else {
                mutableNavigateTo.postValue(Event.Close)
            }
        } else {
            mutableNavigateTo.postValue(Event.ShowError(status, AuthFlow.PROFILES_GATE))
        }
    }

    private fun handleRefreshProfilesResponse(status: Status) {
        if (status.AuthFailureError()) {
            mutableNavigateTo.postValue(Event.Close)
        } else {
            mutableNavigateTo.postValue(Event.ShowError(status, AuthFlow.PROFILES_GATE))
        }
    }

    private fun handleResponse(status: Status?, profiles: List<UserProfile>) {
        // Only a status equal to ParseError.reportOnStartSession becomes an error. Any other
        // status still posts the list: three profiles with one kids profile post two.
        if (ParseError.reportOnStartSession == status) {
            mutableNavigateTo.postValue(Event.ShowError(status, AuthFlow.PROFILES_GATE))
            return
        }
        // kids profiles are not offered
        mutableProfiles.postValue(profiles.filter { !it.isKidsProfile })
    }

    /**
     * For ShowError, the destination decides the activity's reaction: LOGIN shows the form again
     * or starts the update path, and any other value finishes the activity.
     */
    enum class AuthFlow {
        WELCOME, LOGIN, PROFILES_GATE, HANDLE_CREATION
    }

    /**
     * The activity observer acts only on NavigateTo, ShowError and Close; ShowPinDialog and
     * ShowLoading reach it but are only logged.
     */
    sealed class Event {
        data class NavigateTo(val destination: AuthFlow) : Event()
        data class ShowError(val status: Status?, val destination: AuthFlow) : Event()
        data class ShowPinDialog(val profile: UserProfile) : Event()
        object ShowLoading : Event()
        object Close : Event()
    }
}
