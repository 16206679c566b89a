/*
 * Handles messaging token registration and event forwarding by launching coroutines on the IO
 * dispatcher, so the public entry points return without waiting for the work. A token string must
 * pass the Request token factory before it is registered. A stored token is read and registered
 * again as soon as an instance is built. Each registration saves the token through the store
 * first, then picks one of two messaging service calls from a boolean read through the
 * notification manager. The launched jobs are not ordered with respect to one another.
 */
package com.netflix.d.e

import com.netflix.d.AuthFailureError
import com.netflix.d.NoConnectionError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NoConnectionError private constructor(
    private val messagingStore: Request,
    private val messagingService: NetworkError,
    private val notificationManager: ServerError,
    private val logger: com.netflix.d.d.ParseError,
    private val tag: String,
    override val coroutineContext: CoroutineContext
) : CoroutineScope, com.netflix.d.d.AuthFailureError, JSONException {

    /**
     * The public constructor fixes the tag to "MessagingClientImpl" and the context to
     * Dispatchers.IO, while the private one accepts both.
     */
    constructor(
        messagingStore: Request,
        messagingService: NetworkError,
        notificationManager: ServerError,
        logger: com.netflix.d.d.ParseError
    ) : this(
        messagingStore,
        messagingService,
        notificationManager,
        logger,
        "MessagingClientImpl",
        Dispatchers.IO
    )

    override fun AuthFailureError(): String {
        return tag
    }

    override fun ParseError(): com.netflix.d.d.ParseError {
        return logger
    }

    private suspend fun doNotifyMessagingEvent(
        messagingEvent: ParseError,
        jsonData: String
    ) {
        ParseError("doNotifyMessagingEvent(messagingEvent=$messagingEvent, jsonData=$jsonData)")

        messagingService.JSONException(messagingEvent, jsonData).JSONException()
    }

    private suspend fun doRegisterMessagingToken(
        messagingToken: Request.ResourceLocationType
    ) {
        // The token is shown as "(redacted)" because ResourceLocationType.toString would include
        // the raw value.
        ParseError("doRegisterMessagingToken(messagingToken=(redacted))")

        messagingStore.NoConnectionError(messagingToken).JSONException()

        // When the flag returned for the false argument is false, the service's NoConnectionError
        // call runs; otherwise its NetworkError call runs.
        val notificationsEnabled = notificationManager.NoConnectionError().NoConnectionError(false)

        ParseError("notificationsEnabled=$notificationsEnabled")

        if (!notificationsEnabled) {
            messagingService.NoConnectionError(messagingToken).JSONException()
        } else {
            messagingService.NetworkError(messagingToken).JSONException()
        }
    }

    override fun NoConnectionError(
        messagingEvent: ParseError,
        jsonData: String
    ) {
        ParseError("notifyMessagingEvent(messagingEvent=$messagingEvent, jsonData=$jsonData)")

        // The caller gets control back at once, and the event is passed on later in this IO scope.
        launch {
            doNotifyMessagingEvent(messagingEvent, jsonData)
        }
    }

    override fun NoConnectionError(messagingToken: String) {
        ParseError("registerMessagingToken(messagingToken=(redacted))")

        // Registration is launched only when AuthFailureError() on the factory result is non-null.
        Request.ResourceLocationType.JSONException(messagingToken).JSONException().AuthFailureError()?.let {
            launch {
                doRegisterMessagingToken(it)
            }
        }
    }

    private suspend fun registerStoredMessagingToken() {
        ParseError("registerStoredMessagingToken()")

        val messagingToken = messagingStore.JSONException().JSONException().AuthFailureError()

        // If nothing is stored, the method returns without registering anything.
        messagingToken ?: return

        doRegisterMessagingToken(messagingToken)
    }

    init {
        // This runs during construction, so a stored token is registered again without any call
        // from outside.
        launch {
            registerStoredMessagingToken()
        }
    }

    companion object
}
