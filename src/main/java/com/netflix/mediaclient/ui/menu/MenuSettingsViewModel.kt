/*
 * Turns repository callbacks into LiveData state and one-shot navigation events for a settings
 * menu. Each public action calls a MenuRepository method with a callback, and the private handle
 * methods read the returned Status, then post an Event to navigateTo or data to profiles or esn. A
 * refresh chains into fetchProfilesList when status.AuthFailureError() is true, and a selected
 * profile is stored in currentProfile. Every LiveData update goes through postValue, so results
 * may come from any thread and observers still receive them on the main thread.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.canSendEvent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent
import com.netflix.nfgsdk.internal.g.NetworkError
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for handling menu operations as profile selection/logout and refreshing data
 * related to menu.
 */
class MenuSettingsViewModel(private val repository: MenuRepository) : ViewModel() {

  /**
   * Written by handleProfileSelectionResponse and handleResponse, and it can become null when the
   * repository passes no profile.
   */
  var currentProfile: UserProfile? = null

  /**
   * One-shot commands for the UI, posted to navigateTo; the data classes carry what the UI needs
   * to show them.
   */
  sealed class Event {
    data class ShowHandleCreationFlow(val profile: UserProfile) : Event()
    data class ShowPinDialog(val profile: UserProfile) : Event()
    data class ShowProfileSwitchError(val status: Status) : Event()
    data class ShowLogoutError(val status: Status, val message: String?) : Event()
    data class ShowInAppWebView(val url: String) : Event()
    object ShowTokenError : Event()
    object ShowRefreshProfilesError : Event()
    object ShowProfileSwitchOfflineError : Event()
    object Loading : Event()
    object Close : Event()
  }

  private val profilesData = MutableLiveData<List<UserProfile>>()
  val navigateTo = SingleLiveEvent<Event>()
  val profiles: LiveData<List<UserProfile>> = profilesData

  private val esnData = MutableLiveData<String>()
  val esn: LiveData<String> = esnData

  /**
   * combineFunc builds the final URL from the token string. ShowInAppWebView is posted only when
   * result.AuthFailureError() equals NetworkError.Ok and the token is non-blank, so a null or
   * empty token never reaches combineFunc. Any other outcome posts ShowTokenError. The coroutine
   * runs in viewModelScope, so it is cancelled when the view model is cleared.
   */
  fun fetchAutoLoginTokenAndOpenUrlInApp(combineFunc: (String) -> String) {
    viewModelScope.launch {
      val result = repository.createAutoLoginToken()

      if (result.AuthFailureError() == NetworkError.Ok && !result.NoConnectionError().isNullOrBlank()) {
        val urlWithToken = combineFunc.invoke(result.NoConnectionError())
        navigateTo.postValue(Event.ShowInAppWebView(urlWithToken))
      } else {
        navigateTo.postValue(Event.ShowTokenError)
      }
    }
  }

  fun fetchProfilesList() {
    // Results go to handleResponse, which may close the menu instead of publishing profiles.
    repository.getProfilesList { status, profiles, profile -> handleResponse(status, profiles, profile) }
  }

  fun getGameAppVersion(context: Context) = repository.getGameAppVersion(context)

  fun getNgpVersion() = repository.getNgpUserVersion()

  /**
   * Returns nothing; callers observe esn for the value.
   */
  fun getEsn() {
    repository.getEsn { esn ->
      esnData.postValue(esn)
    }
  }

  fun handleNoNetworkConnectivity() {
    navigateTo.postValue(Event.ShowProfileSwitchOfflineError)
  }

  fun logout() {
    repository.logout { status, message -> handleLogoutResponse(status, message) }
  }

  override fun onCleared() {
    super.onCleared()
    repository.clear()
  }

  /**
   * Unlike refreshProfilesListAsync, this also posts Loading, right after the request starts.
   */
  fun refreshProfilesList() {
    repository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
    navigateTo.postValue(Event.Loading)
  }

  fun refreshProfilesListAsync() {
    repository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
  }

  /**
   * Profiles locked with a PIN ask for it in a dialog first; other profiles are selected right away.
   */
  fun selectProfile(profile: UserProfile) {
    if (profile.isProfilePinLocked) {
      navigateTo.postValue(Event.ShowPinDialog(profile))
    } else {
      // An empty PIN is passed for profiles that are not PIN-locked.
      repository.selectProfile(profile.profileGuid, "") { status, selected ->
        handleProfileSelectionResponse(status, selected)
      }
      navigateTo.postValue(Event.Loading)
    }
  }

  /**
   * Used after the PIN dialog; unlike the unlocked branch above, it posts no Loading event.
   */
  fun selectProfile(profile: String, enteredPin: String) {
    repository.selectProfile(profile, enteredPin) { status, selected ->
      handleProfileSelectionResponse(status, selected)
    }
  }

  private fun handleLogoutResponse(status: Status, message: String?) {
    if (status.AuthFailureError()) {
      navigateTo.postValue(Event.Close)
    } else {
      navigateTo.postValue(Event.ShowLogoutError(status, message))
    }
  }

  /**
   * There are three outcomes. When AuthFailureError() is true, the profile is stored even if it is
   * null. When NetworkError() is true, the offline error is shown. Any other status is handed to
   * ShowProfileSwitchError.
   */
  private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?) {
    if (status.AuthFailureError()) {
      currentProfile = profile
      // Profiles that still need a handle go through the creation flow before the menu closes
      if (profile != null && canSendEvent.ParseError(profile)) {
        navigateTo.postValue(Event.ShowHandleCreationFlow(profile))
      } else {
        navigateTo.postValue(Event.Close)
      }
    } else if (status.NetworkError()) {
      navigateTo.postValue(Event.ShowProfileSwitchOfflineError)
    } else {
      navigateTo.postValue(Event.ShowProfileSwitchError(status))
    }
  }

  /**
   * When AuthFailureError() is true, profiles only updates after a second repository round trip
   * through fetchProfilesList.
   */
  private fun handleRefreshProfilesResponse(status: Status) {
    if (status.AuthFailureError()) {
      fetchProfilesList()
    } else {
      navigateTo.postValue(Event.ShowRefreshProfilesError)
    }
  }

  /**
   * When status equals ParseError.reportOnStartSession, the menu closes and neither currentProfile
   * nor profiles changes. Otherwise kids profiles are dropped: three profiles with one kids
   * profile publish a list of two.
   */
  private fun handleResponse(status: Status, profiles: List<UserProfile>, profile: UserProfile?) {
    if (ParseError.reportOnStartSession == status) {
      navigateTo.postValue(Event.Close)
      return
    }
    currentProfile = profile
    profilesData.postValue(profiles.filter { !it.isKidsProfile })
  }

  companion object : com.netflix.mediaclient.ParseError("MenuSettingsViewModel")
}
