/*
 * Shows one error screen chosen from the Status passed in by newInstance, and routes the user's
 * button taps back to the hosting context through the Listener interface. onAttach binds the
 * listener, onCreateView inflates and keeps the binding, and onViewCreated rebuilds the Status
 * from the arguments bundle, picks a Props entry, fills in the title, message, error code and
 * buttons, then logs an ErrorOccurred event. Each Props entry is built lazily in the companion
 * object and shared by all instances, and its Action lambdas receive the Listener when a button is
 * tapped. The too-many-devices case instead requests a logout and finishes only when
 * createLogoutCallback hears that the logout completed.
 */
package com.netflix.mediaclient.ui.errors

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.ErrorOccurred
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.b.NetworkError
import com.netflix.mediaclient.service.deviceauth.b.eventAdded
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.util.StatusBundle
import com.netflix.mediaclient.util.StatusBundle.toBundle
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.nfgsdk.R

/**
 * Fragment used to display errors in the SDK Error Surface Activity.
 */
class SdkErrorFragment : Fragment() {
    /**
     * Callbacks the host context must implement; every button action ends in one of these, either
     * directly or, for logout, after the logout callback fires.
     */
    interface Listener {
        fun onRetry()
        fun onGoPlayStoreAndRetry()
        fun onFinish()
        fun onKillApp(reason: String)
    }

    /**
     * Set in onCreateView and read in onViewCreated; because it is lateinit, reading it before
     * inflation throws.
     */
    private lateinit var binding: com.netflix.nfgsdk.databinding.SdkErrorFragment
    private lateinit var listener: Listener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException if the host context does not implement Listener, so later
        // button clicks can use the listener without checking it.
        listener = context as? Listener ?: throw IllegalStateException("$context must be an instance of Listener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = com.netflix.nfgsdk.databinding.SdkErrorFragment.inflate(inflater, container).apply { binding = this }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The last error code saved by SdkErrorActivity is passed along with the arguments so that
        // StatusBundle.fromBundle can rebuild the Status; requireArguments throws if no arguments
        // were set, and newInstance always sets them.
        val previousErrorCode = SdkErrorActivity.getLastErrorCodeValue(view.context)
        val status = StatusBundle.fromBundle(requireArguments(), previousErrorCode)

        // Branches are tested in order, so a code that satisfies eventAdded.ParseError gets the
        // network screen even if it also lies in the DRM range below.
        val props = when {
            eventAdded.ParseError(status.NoConnectionError()) -> networkErrorProps
            ((status.NoConnectionError().AuthFailureError() >= StatusCode.DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING.AuthFailureError()) && status.NoConnectionError().AuthFailureError() <= StatusCode.DRM_FAILURE_CDM_PROVISIONING.AuthFailureError()) -> {
                // Reached for codes whose AuthFailureError() value lies between the values of
                // DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING and DRM_FAILURE_CDM_PROVISIONING, both
                // ends included; NetworkError.NoConnectionError then chooses between a device
                // restart and a game restart.
                if (NetworkError.NoConnectionError(
                        context,
                        status.NoConnectionError()
                    )
                ) drmRestartDeviceProps else drmRestartGameProps
            }
            else -> when(status.NoConnectionError()) {
                // Both limit codes share the logout screen.
                StatusCode.NGP_LIMIT_TOKENS_EXCEEDED,
                StatusCode.NGP_LIMIT_ONLINE_SLOTS_EXCEEDED -> tooManyDevicesErrorProps
                StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED -> appUpdateErrorProps
                // Has the same title and message as the unknown screen, but its button kills the
                // app instead of finishing. Any code not matched here falls to the else branch,
                // where copy gives this view its own Props with showStatusMessage taken from
                // status.Request(), leaving the shared lazy instance unchanged.
                StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION -> unknownActionErrorProps
                else -> unknownErrorProps.copy(
                    showStatusMessage = status.Request()
                )
            }
        }

        with(binding) {
            titleTextView.setText(props.titleResId)

            // The text is the message, then the removeIfExclusiveContext.ParseError separator,
            // then the error_code string formatted with the code.
            messageTextView.text = buildString {
                if (props.showStatusMessage) {
                    append(status.JSONException())
                } else {
                    append(getString(props.messageResId))
                }

                // When com.netflix.mediaclient.util.JSONException.AuthFailureError is true, the
                // StatusCode's own toString is shown; otherwise only the number from
                // AuthFailureError() is shown.
                val errorCodeDisplay = when {
                    com.netflix.mediaclient.util.JSONException.AuthFailureError -> status.NoConnectionError().toString() // Display description beside the error code
                    else -> status.NoConnectionError().AuthFailureError().toString()
                }

                append(removeIfExclusiveContext.ParseError)
                append(getString(R.string.error_code, errorCodeDisplay))
            }

            primaryActionButton.setText(props.primaryAction.labelResId)
            primaryActionButton.setOnClickListener { handlePrimaryAction(props, this@SdkErrorFragment, it) }

            // The secondary button is hidden when Props has no secondary action, so its click
            // listener is attached only when handleSecondaryAction's !! will find a value.
            if (props.secondaryAction != null) {
                secondaryActionButton.visibility = View.VISIBLE
                secondaryActionButton.setText(props.secondaryAction.labelResId)
                secondaryActionButton.setOnClickListener { handleSecondaryAction(props, this@SdkErrorFragment, it) }
            } else {
                secondaryActionButton.visibility = View.GONE
            }
        }

        // Logged each time onViewCreated runs, with the Props errorType, the status
        // JSONException() text and the numeric code from AuthFailureError().
        Logger.logEvent(
            ErrorOccurred(
                props.errorType,
                com.netflix.cl.model.game.mobile.Error(
                    status.JSONException(),
                    status.NoConnectionError().AuthFailureError().toString(),
                    true,
                    null
                )
            )
        )
    }

    /**
     * Describes one error screen: string resources for the title, message and button labels, the
     * button actions, whether the status text replaces the message, and the ErrorType that is
     * logged.
     */
    private data class Props(
        @StringRes val titleResId: Int,
        @StringRes val messageResId: Int,
        val primaryAction: Action,
        val secondaryAction: Action? = null,
        val showStatusMessage: Boolean = false,
        val errorType: ErrorType
    ) {
        /**
         * Pairs a button label with the code to run against the host Listener when that button is
         * tapped.
         */
        data class Action(
            @StringRes val labelResId: Int,
            val action: (Listener) -> Unit
        )
    }

    companion object {
        const val TAG = "SdkErrorFragment"

        /**
         * Built on first use and then shared by every fragment in the process, which is why
         * onViewCreated copies unknownErrorProps instead of changing it.
         */
        private val networkErrorProps by lazy {
            Props(
                titleResId = R.string.network_error_title,
                messageResId = R.string.network_error_message,
                primaryAction = Props.Action(
                    labelResId = R.string.retry_button,
                    action = Listener::onRetry
                ),
                errorType = ErrorType.NETWORK_ERROR
            )
        }

        /**
         * Chosen for DRM codes when NetworkError.NoConnectionError returns true; the button passes
         * a fixed reason string to onKillApp.
         */
        private val drmRestartDeviceProps by lazy {
            Props(
                titleResId = R.string.drm_error_title,
                messageResId = R.string.drm_error_restart_device,
                primaryAction = Props.Action(
                    labelResId = R.string.drm_restart_device_button,
                    action = { listener -> listener.onKillApp("DRM_ERROR_RESTART_DEVICE") }
                ),
                errorType = ErrorType.DRM_ERROR
            )
        }

        /**
         * The only screen with a secondary action: the user can update through the Play Store or
         * retry without updating.
         */
        private val appUpdateErrorProps by lazy {
            Props(
                titleResId = R.string.play_store_update_error_title,
                messageResId = R.string.play_store_update_error_message,
                primaryAction = Props.Action(
                    labelResId = R.string.play_store_update_error_btn,
                    action = Listener::onGoPlayStoreAndRetry
                ),
                secondaryAction = Props.Action(
                    labelResId = R.string.retry_button,
                    action = Listener::onRetry
                ),
                errorType = ErrorType.SDK_VERSION_OUTDATED
            )
        }

        /**
         * If netflixPlatform or any lookup in the safe-call chain is null, the tap does nothing
         * and the listener is never called; otherwise the screen finishes only after the logout
         * callback reports completion.
         */
        private val tooManyDevicesErrorProps by lazy {
            Props(
                titleResId = R.string.too_many_devices_error_title,
                messageResId = R.string.too_many_devices_error_message,
                primaryAction = Props.Action(
                    labelResId = R.string.logout_button,
                    // Initiate logout to free up device slots
                    action = { listener ->
                        NetflixPlatformProvider.netflixPlatform
                            ?.AuthFailureError()
                            ?.values(UserAgent::class.java)
                            ?.requestNgpAccessLogout(UserAgent.LogoutReason.NgpAccessDeniedLogout, createLogoutCallback(listener))
                    }
                ),
                errorType = ErrorType.TOO_MANY_ACTIVE_USERS
            )
        }

        /**
         * Chosen for DRM codes when NetworkError.NoConnectionError returns false.
         */
        private val drmRestartGameProps by lazy {
            Props(
                titleResId = R.string.drm_error_title,
                messageResId = R.string.drm_error_restart_game,
                primaryAction = Props.Action(
                    labelResId = R.string.restart_game_btn,
                    action = { listener -> listener.onKillApp("POLARIS_AUTH_GENERAL") }
                ),
                errorType = ErrorType.DRM_ERROR
            )
        }

        /**
         * Fallback for unmatched codes; onViewCreated sets showStatusMessage for each status
         * through copy.
         */
        private val unknownErrorProps by lazy {
            Props(
                titleResId = R.string.unknown_error_title,
                messageResId = R.string.unknown_error_message,
                primaryAction = Props.Action(
                    labelResId = R.string.unknown_error_button,
                    action = Listener::onFinish
                ),
                errorType = ErrorType.UNEXPECTED_ERROR
            )
        }

        private val unknownActionErrorProps by lazy {
            Props(
                titleResId = R.string.unknown_error_title,
                messageResId = R.string.unknown_error_message,
                primaryAction = Props.Action(
                    labelResId = R.string.unknown_error_button,
                    action = { listener -> listener.onKillApp("UNKNOWN_ACTION") }
                ),
                errorType = ErrorType.UNEXPECTED_ERROR
            )
        }

        /**
         * Stores the Status as arguments so that it is kept when the fragment is recreated and can
         * be read back in onViewCreated.
         */
        fun newInstance(status: Status): SdkErrorFragment = SdkErrorFragment().apply {
            arguments = status.toBundle()
        }

        /**
         * Runs the chosen action against the listener that onAttach set on this fragment.
         */
        private fun handlePrimaryAction(props: Props, fragment: SdkErrorFragment, view: View) {
            props.primaryAction.action.invoke(fragment.listener)
        }

        private fun handleSecondaryAction(props: Props, fragment: SdkErrorFragment, view: View) {
            props.secondaryAction!!.action.invoke(fragment.listener)
        }

        /**
         * Only onLogoutComplete does anything, and it calls onFinish whatever status is returned;
         * the other callbacks are empty.
         */
        internal fun createLogoutCallback(listener: Listener) = object : UserAgentCallback {
            override fun onLoginComplete(status: Status, userId: String?, name: String?) {}
            override fun onLogoutComplete(status: Status, localizedMessage: String?) {
                listener.onFinish()
            }

            override fun onProfileChangeComplete(status: Status, userId: String?, name: String?, localizedMessage: String?) {
            }

            override fun onRefreshProfilesComplete(status: Status) {}
        }
    }
}
