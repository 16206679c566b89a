/*
 * Runs the handle-entry screen: it loads the profile and its handle rules, checks candidate
 * handles for availability, submits the chosen handle, and posts each outcome to uiEvents. Both
 * network actions run as viewModelScope coroutines with a 300 ms debounce. Starting a new action
 * cancels the previous job of the same kind, and results are posted only while the job is still
 * active. Each action is wrapped in a Logger session whose id is kept in a field and ended as OK,
 * rejected or failed, or cancelled. onCleared cancels any session still open.
 */
package com.netflix.mediaclient.ui.identity

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.InputKind
import com.netflix.cl.model.ProfileSettings
import com.netflix.cl.model.event.session.ValidateInputRejected
import com.netflix.cl.model.event.session.action.ActionFailed
import com.netflix.cl.model.event.session.action.EditProfile
import com.netflix.cl.model.event.session.action.ValidateInput
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.NoConnectionError
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IdentityViewModel(private val repository: IdentityRepository) : ViewModel() {

    companion object {
        internal const val TAG = "IdentityViewModel_TAG"
        internal const val MAX_LENGTH = 16
        internal const val MIN_LENGTH = 3

        // A fall back Regex, in case the Regex fetched from the backend has an issue.
        internal const val FALLBACK_REGEX = "^[\\p{script=latin}0-9]{3,16}$"
    }

    /**
     * Only Error, HandleAvailabilityResult and SetHandleResult are posted by this class.
     */
    sealed class Event {
        object Loading : Event()
        object Error : Event()
        object Finish : Event()
        /**
         * Carries the handle that was checked, so an observer can tell which input the result
         * belongs to. The status is null whenever the repository returned null.
         */
        data class HandleAvailabilityResult(val handle: String, val status: CheckHandleAvailabilityRequest.Result?) : Event()
        data class SetHandleResult(val handle: String, val status: SetHandleRequest.Result?) : Event()
    }

    enum class HandleCheckError {
        NOT_AVAILABLE,
        INVALID_CHAR,
        MAX_COUNT_EXCEEDED,
        TOO_SHORT_COUNT,
        HIDE_ERROR
    }

    /**
     * Set together by startValidateInputCLSession and cleared together by
     * endValidateInputCLSession.
     */
    private var validateSessionId: Long? = null
    private var validateInput: ValidateInput? = null

    /**
     * Cancels the open session, ends it normally when the status is NoConnectionError.Ok,
     * or ends it as rejected. The fields are cleared every time, so a repeated call does nothing.
     */
    fun endValidateInputCLSession(status: CheckHandleAvailabilityRequest.Result? = null, cancelled: Boolean = false) {
        validateSessionId?.let { sessionId ->
            if (cancelled) {
                Logger.cancelSession(sessionId)
                Log.NetworkError(TAG, "endValidateInputCLSession: cancelled")
            } else if (status?.status == NoConnectionError.Ok) {
                Logger.endSession(sessionId)
                Log.NetworkError(TAG, "endValidateInputCLSession: OK")
            } else {
                validateInput?.let { input ->
                    val errorCode = status?.alert?.errorCode ?: StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR.AuthFailureError().toString()
                    Logger.endSession(ValidateInputRejected(input, errorCode))
                    Log.NetworkError(TAG, "endValidateInputCLSession: rejected $errorCode")
                }
            }
        }
        validateSessionId = null
        validateInput = null
    }

    fun startValidateInputCLSession() {
        // A session that is still open is cancelled first, so its id is not lost when replaced.
        validateSessionId?.also { endValidateInputCLSession(cancelled = true) }
        validateInput = ValidateInput(null, InputKind.publicHandle, null, null, null)
        validateInput?.also {
            validateSessionId = Logger.startSession(it)
            Log.NetworkError(TAG, "startValidateInputCLSession $validateSessionId")
        }
    }

    /**
     * These hold the constant defaults until handleResponse applies the profile's handle
     * configuration.
     */
    var regex: Regex = Regex(FALLBACK_REGEX)
    var minLength = MIN_LENGTH
    var maxLength = MAX_LENGTH

    /**
     * Exposed as read-only LiveData, so only this class can post events.
     */
    val uiEvents: LiveData<Event> get() = eventSender
    private val eventSender = MutableLiveData<Event>()

    val profile: LiveData<UserProfile> get() = profileData
    private val profileData = MutableLiveData<UserProfile>()

    /**
     * Keeps the pending check so that a new check or cancelHandleAvailabilityCheck can stop it.
     */
    private var handleAvailabilityJob: Job? = null

    private var editProfileSessionId: Long? = null
    /**
     * Same three outcomes as endValidateInputCLSession, for the set-handle result.
     */
    private fun endEditProfileCLSession(status: SetHandleRequest.Result? = null, cancelled: Boolean = false) {
        // The fields are cleared only inside this block. editProfile is set only together with a
        // session id, so with no session both are already null.
        editProfileSessionId?.let { sessionId ->
            if (cancelled) {
                Logger.cancelSession(sessionId)
                Log.NetworkError(TAG, "endEditProfileCLSession: cancelled")
            } else if (status?.status == NoConnectionError.Ok) {
                Logger.endSession(sessionId)
                Log.NetworkError(TAG, "endEditProfileCLSession: OK")
            } else {
                editProfile?.let {
                    // Unlike the validate path, the error code here can be null.
                    Logger.endSession(ActionFailed(it, status?.alert?.errorCode))
                    Log.NetworkError(TAG, "endEditProfileCLSession: action failed ${status?.alert?.errorCode}")
                }
            }
            editProfileSessionId = null
            editProfile = null
        }
    }

    private var setHandleJob: Job? = null
    private var editProfile: EditProfile? = null

    @MainThread
    fun setHandle(handle: String) {
        // The previous submission's session is recorded as cancelled before its job is stopped.
        // Once stopped, that job's isActive checks skip its own logging.
        endEditProfileCLSession(cancelled = true)
        setHandleJob?.cancel()
        // Debounces input: with two calls 100 ms apart, the first job is cancelled during its
        // delay and only the second reaches the repository.
        setHandleJob = viewModelScope.launch {
            // Debounce rapid input before contacting the backend.
            delay(300)

            editProfileSessionId?.also { endEditProfileCLSession(cancelled = true) }
            val profileData = profile.value
            // The edit-profile session opens only once a profile is loaded. Without a profile the
            // handle is still submitted, but nothing is logged.
            profileData?.also {
                val settings = ProfileSettings(null, null, handle, null, null, null, null, null)
                editProfile = EditProfile(AppView.letsPlayButton, profileData.profileGuid, null, settings, null, null)
                editProfile?.also {
                    editProfileSessionId = Logger.startSession(it)
                    Log.NetworkError(TAG, "startEditProfileCLSession: $editProfileSessionId")
                }
            }

            val result = repository.setHandle(handle)
            // If the job was cancelled while waiting, whoever cancelled it has already ended the
            // session, so it is skipped here.
            if (isActive) endEditProfileCLSession(status = result)

            if (isActive) {
                eventSender.value = IdentityViewModel.Event.SetHandleResult(handle, result)
            }
        }
    }

    fun fetchProfilesList() {
        // handleResponse writes LiveData through value, which must happen on the main thread, so
        // the repository has to invoke the callback there.
        repository.getProfilesList(::handleResponse)
    }

    private fun handleResponse(status: Status, profiles: List<UserProfile>?, profile: UserProfile?) {
        // On this status only Error is posted, and the limits, regex and profile are left
        // unchanged.
        if (ParseError.reportOnStartSession == status) {
            eventSender.value = IdentityViewModel.Event.Error
            return
        }
        // A null profile changes nothing and posts nothing, and the profiles list is not used.
        if (profile != null) {
            val handleConfiguration = profile.handleConfiguration
            // Each bound falls back on its own: a configured minLength of 5 with no maxLength
            // gives a range of 5 to 16.
            minLength = handleConfiguration?.minLength ?: MIN_LENGTH
            maxLength = handleConfiguration?.maxLength ?: MAX_LENGTH
            try {
                regex = Regex(handleConfiguration?.pattern ?: FALLBACK_REGEX)
            } catch (e: Exception) {
                Log.NoConnectionError(TAG, "Exception compiling the regex pattern ${handleConfiguration?.pattern}")
            }
            // Set last, so observers of profile already see the updated limits and regex.
            profileData.value = profile
        }
    }

    fun checkHandleAvailability(handle: String) {
        cancelHandleAvailabilityCheck()

        handleAvailabilityJob = viewModelScope.launch {
            // Debounce rapid input before contacting the backend.
            delay(300)

            // The session opens after the debounce, so a check cancelled during the delay leaves
            // no session behind.
            startValidateInputCLSession()
            val result = repository.checkHandleAvailability(handle)
            if (isActive) endValidateInputCLSession(result)

            if (isActive) {
                eventSender.value = IdentityViewModel.Event.HandleAvailabilityResult(handle, result)
            }
        }
    }

    fun cancelHandleAvailabilityCheck() {
        // The session is ended before the job is cancelled. The job's isActive guard then stops it
        // from ending the session a second time.
        endValidateInputCLSession(cancelled = true)
        handleAvailabilityJob?.cancel()
    }

    /**
     * Wraps just an error code, with every other field null.
     */
    fun createAlertFieldsWithErrorCodeForCL(errorCode: String): AlertFields {
        return AlertFields(null, null, errorCode, null, null)
    }

    /**
     * Clearing cancels viewModelScope, so running jobs fail their isActive checks and never end
     * their sessions. These two calls end them instead.
     */
    override fun onCleared() {
        super.onCleared()
        endValidateInputCLSession(cancelled = true)
        endEditProfileCLSession(cancelled = true)
    }
}
