/*
 * Bridges the game-facing messaging interface to the messaging client: push tokens and push or
 * local notification events are forwarded to it, and deep links are recorded as logging context.
 * On construction it registers a platform listener; once the platform reports initialization with
 * a user agent, it attaches a profile listener and sends the token stored under nf_push_token.
 * That stored token is sent again after each successful profile change.
 */
package com.netflix.nfgsdk.internal.h

import android.content.Context
import com.netflix.android.api.msg.NetflixMessaging
import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.d.e.JSONException
import com.netflix.d.e.ParseError
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.service.valueOf
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.nfgsdk.internal.Request

internal class NoConnectionError(
    netflixSdk: Request,
    private val messagingClient: JSONException,
    pushMessageLogger: com.netflix.msl.io.ParseError
) : NetflixMessaging {

    private val netflixPlatform: NetflixPlatform = netflixSdk.AuthFailureError()
    private val appContext: Context = netflixSdk.ParseError().ParseError()
    /**
     * The callback that receives a UserAgent does the setup that needs one: it attaches the
     * profile listener and then sends any stored token.
     */
    private val platformListener = object : valueOf {
        override fun NoConnectionError(userAgent: UserAgent) {
            Log.ParseError(TAG, "NetflixPlatformListener onInitialized")
            registerListener(this@NoConnectionError, userAgent)
            sendStoredToken(this@NoConnectionError)
        }

        override fun ParseError(status: Status) {
        }
    }

    init {
        // Registering in init means that until the platform calls back, no stored token is sent
        // and no profile listener is attached.
        netflixPlatform.NoConnectionError(platformListener)
    }

    override fun onDeeplinkReceived(deepLinkURL: String, processedByGame: Boolean) {
        Log.ParseError(TAG, "onDeeplinkReceived(deepLinkURL=$deepLinkURL, processedByGame=$processedByGame)")
        // Returns before any logging when this check reports true for the URL, so such links add
        // no context.
        if (removeIfExclusiveContext.AuthFailureError(deepLinkURL)) return
        val url = StringBuilder(deepLinkURL)
        // Picks the separator so the added parameter joins any existing query: "path" becomes
        // "path?processedByGame=true" and "path?a=1" becomes "path?a=1&processedByGame=false".
        if (deepLinkURL.contains("?")) {
            url.append("&")
        } else {
            url.append("?")
        }
        url.append("processedByGame=")
        url.append(processedByGame)
        // The rebuilt URL is wrapped in a DeepLinkInput with 1.0 as its second argument and added
        // to the logger's context.
        Logger.INSTANCE.addContext(DeepLinkInput(url.toString(), 1.0))
    }

    override fun onMessagingEvent(eventType: NetflixMessaging.MessagingEventType, jsonData: String) {
        // Used as an expression over the enum, this when must cover all six event types, so a new
        // event type will not compile until it is mapped here.
        val type = when (eventType) {
            NetflixMessaging.MessagingEventType.PushNotificationReceived -> ParseError.RECEIVED
            NetflixMessaging.MessagingEventType.PushNotificationPresented -> ParseError.PRESENTED
            NetflixMessaging.MessagingEventType.PushNotificationAcknowledged -> ParseError.ACKNOWLEDGED
            NetflixMessaging.MessagingEventType.PushNotificationDismissed -> ParseError.DISMISSED
            NetflixMessaging.MessagingEventType.PushNotificationIgnored -> ParseError.IGNORED
            NetflixMessaging.MessagingEventType.LocalNotificationScheduled -> ParseError.SCHEDULED
        }
        messagingClient.NoConnectionError(type, jsonData)
    }

    override fun onPushToken(pushDeviceToken: String) {
        // The new token is passed straight to the client; this method does not write it under
        // nf_push_token.
        messagingClient.NoConnectionError(pushDeviceToken)
    }

    companion object {
        private fun sendStoredToken(messaging: NoConnectionError) {
            Log.NetworkError(TAG, "send stored token")
            // Reads with a null default, so when nothing is stored under nf_push_token no token is
            // sent.
            val pushRegid = removeExclusiveContext.NetworkError(
                messaging.appContext,
                "nf_push_token",
                null
            )
            if (pushRegid != null) {
                messaging.messagingClient.NoConnectionError(pushRegid)
            }
        }

        /**
         * With a null user agent no listener is attached, so later profile changes will not resend
         * the token.
         */
        private fun registerListener(messaging: NoConnectionError, userAgent: UserAgent?) {
            val listener = ProfileChangeListener(messaging)
            userAgent?.addListener(listener)
        }
    }

    private class ProfileChangeListener(private val connection: NoConnectionError) : UserStatusListener {
        override fun onLogin() {
            // no-op
        }

        override fun onLogout(logoutReason: UserAgent.LogoutReason) {
            // no-op
        }

        override fun onProfileChange(success: Boolean) {
            // Only a successful profile change resends the stored token; a failed one is ignored.
            if (success) {
                Log.NetworkError(TAG, "UserStatusListener onProfileChange")
                sendStoredToken(connection)
            }
        }
    }
}

private const val TAG = "nf_NetflixMessagingImpl"
