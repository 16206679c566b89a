/*
 * Turns profile selection results into one-shot navigation events. selectProfile forwards to the
 * repository, and the response becomes NavigateToHandleCreationFlow, Close or ShowError.
 * cancelPinSelection emits Cancelled.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.canSendEvent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class ProfilePinViewModel(
  private val repository: IProfilePinRepository
) : ViewModel() {

  sealed class Event {
    object Loading : Event()
    object NavigateToHandleCreationFlow : Event()
    object Cancelled : Event()
    object Close : Event()
    data class ShowError(val status: Status) : Event()
  }

  val navigateTo: SingleLiveEvent<Event> = SingleLiveEvent()

  fun selectProfile(profile: String, enteredPin: String) {
    repository.selectProfile(profile, enteredPin) { status, userProfile ->
      handleProfileSelectionResponse(status, userProfile)
    }
  }

  private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?) {
    // On success, a non-null profile that passes canSendEvent.ParseError leads to the creation
    // flow. A null profile or a failed check closes instead.
    if (status.AuthFailureError()) {
      if (profile != null && canSendEvent.ParseError(profile)) {
        navigateTo.value = Event.NavigateToHandleCreationFlow
        return
      }
      navigateTo.value = Event.Close
      return
    }
    // Every other status is passed through unchanged, so the UI can show the matching error.
    navigateTo.value = Event.ShowError(status)
  }

  fun cancelPinSelection() {
    navigateTo.value = Event.Cancelled
  }
}
