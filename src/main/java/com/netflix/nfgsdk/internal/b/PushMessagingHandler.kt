package com.netflix.nfgsdk.internal.b

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.netflix.android.api.msg.NetflixMessaging
import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NoConnectionError
import com.netflix.mediaclient.service.msl.MslAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.util.canSendEvent
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.NetflixSdkImpl

/**
 * Keeps the latest push token in local storage, so it can be sent again after platform
 * initialisation or a successful profile change, not only when it arrives.
 */
class PushMessagingHandler(netflixSdk: NetflixSdkImpl): NetflixMessaging {

    private val logTag = "nf_push"

    private val sdk = netflixSdk
    private val platform: NetflixPlatform = netflixSdk.JSONException()
    private val gameAppContext: GameAppContext = netflixSdk.AuthFailureError()
    private val appContext: Context = gameAppContext.JSONException()

    private val eventTracker = MessagingEventTracker(platform)

    private val platformListener = object : NoConnectionError {
        override fun JSONException(userAgent: UserAgent) {
            NetworkError.valueOf(logTag, "NetflixPlatformListener onInitialized")
            // The token may have arrived before this callback, so the stored copy is sent now
            // instead of waiting for the next onPushToken.
            registerProfileListener(userAgent)
            sendStoredPushToken()
        }

        override fun valueOf(status: Status) {
        }
    }
    init {
        // Registered at construction, so a token stored earlier is still sent once the platform
        // calls back.
        sdk.JSONException().valueOf(platformListener)
    }

    /**
     * Method called when a new device push token is received.
     * The token is stored locally and sent to the backend when the platform is ready.
     * @param pushDeviceToken the new token received.
     */
    override fun onPushToken(pushDeviceToken: String) {
        //Store token locally until it can be registered with backend
        canSendEvent.values(appContext, "nf_push_token", pushDeviceToken)

        //Check platform
        if(platform.values()) {
            // When platform.values() is false nothing is sent here, and platformListener later
            // sends the stored token.
            sendPushToken(pushDeviceToken)
        }
    }

    /**
     * Method called when an event related to a push notification is tracked and needs to be uploaded to the backend.
     * @param eventType  the type event tracked.
     * @param jsonData the data related to the event.
     */
    override fun onMessagingEvent(
        eventType: NetflixMessaging.MessagingEventType,
        jsonData: String
    ) {
        eventTracker.track(eventType, jsonData)
    }

    /**
     * Method called when a deep link is received from the application/game.
     * The deep link is logged with a parameter telling whether the game processed it.
     * @param deepLinkURL deep link received.
     * @param processedByGame TRUE if processed by game, otherwise FALSE
     */
    override fun onDeeplinkReceived(deepLinkURL: String, processedByGame: Boolean) {
        // When this check is true, the deep link is not logged at all.
        if (removeExclusiveContext.valueOf(deepLinkURL))
            return

        val builder = StringBuilder(deepLinkURL)
        if(deepLinkURL.contains("?"))
            builder.append("&")
        else
            builder.append("?")

        builder.append("processedByGame=").append(processedByGame)
        val deepLinkWithParam = builder.toString()
        Logger.addContext(DeepLinkInput(deepLinkWithParam, 1.0))
    }

    /**
     * Sends a registration/unregistration with the token depending if the push notifications consent is given.
     * @param token Token identifying the device
     */
    private fun sendPushToken(token: String) {
        // Each early return leaves the token in storage, so a later platform or profile callback
        // tries it again.
        val userAgent: UserAgent = platform.AuthFailureError().values(UserAgent::class.java) ?: return

        //If there is not user logged in there is no need to handle the push token yet.
        if (!userAgent.isUserLoggedIn)
            return

        //Get MSL to perform backend calls
        val msgService = platform.AuthFailureError().values(MslAgent::class.java) ?: return

        //Depending if device has push notifications switched on or off we register or revoke token.
        if(NotificationManagerCompat.from(appContext).areNotificationsEnabled())
            // Notification settings are read on every send, so a user who turns them on or off is
            // registered or revoked on the next send.
            registerPushDevice(token, msgService)
        else
            revokePushConsent(token, msgService)
    }

    /**
     * Registers the device token to the back end, services.
     * @param token Token identifying the device
     * @param msl Service to perform back end calls.
     */
    private fun registerPushDevice(token: String, msl: MslAgent) {
        msl.AuthFailureError(com.netflix.mediaclient.service.msg.RegisterPushConsentRequest(token, appContext, object: com.netflix.mediaclient.service.msg.RegisterPushConsentRequest.ResponseCallback {
            override fun onSuccess() {
                NetworkError.valueOf(logTag, "onRegisterPushDeviceTokenSuccessful")
            }

            // Failures are only logged. The token stays stored and no retry is scheduled here.
            override fun onFailure(res: Status) {
                NetworkError.valueOf(logTag, "onRegisterPushDeviceTokenFailure %s", res)
            }
        }))
    }

    /**
     * Revokes the device push consent.
     * @param token Token identifying the device
     * @param msl Service to perform back end calls.
     */
    private fun revokePushConsent(token: String, msl: MslAgent) {
        msl.AuthFailureError(com.netflix.mediaclient.service.msg.RevokePushConsentRequest(token, appContext, object: com.netflix.mediaclient.service.msg.RevokePushConsentRequest.ResponseCallback {
            override fun onSuccess() {
                NetworkError.valueOf(logTag, "onRevokePushConsentSuccessful")
            }

            override fun onFailure(res: Status) {
                NetworkError.valueOf(logTag, "onRevokePushConsentFailure %s", res)
            }
        }))
    }

    /**
     * Retrieves the stored push notification token and tries to register/unregister it to the back end.
     */
    private fun sendStoredPushToken() {
        // Null when no token has been stored yet, and then nothing is sent.
        val token = canSendEvent.JSONException(appContext, "nf_push_token", null)  ?: return
        sendPushToken(token)
    }

    /**
     * Registers push token when a user profile changes.
     * @param userAgent current user agent information.
     */
    private fun registerProfileListener(userAgent: UserAgent?) {
        val userStatusListener = ProfileChangeListener()
        userAgent?.addListener(userStatusListener)
    }

    /**
     * Listener for profile changes.
     */
    private inner class ProfileChangeListener: UserStatusListener {

        override fun onProfileChange(success: Boolean) {
            // Failed profile changes do not resend the token.
            if(success) {
                NetworkError.NetworkError(logTag, "UserStatusListener onProfileChange")
                sendStoredPushToken()
            }
        }

        override fun onLogin() {
        }

        override fun onLogout(logoutReason: UserAgent.LogoutReason?) {
        }
    }
}
