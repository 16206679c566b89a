/*
 * Connects push messaging to the app's service layer: it registers and revokes a messaging token,
 * and turns messaging events into logged analytics events. Registering and revoking first suspend
 * in awaitAgent until the MslAgentImpl agent is ready. They then suspend again on a
 * callback-driven request, and that request's success or failure callback resumes the coroutine
 * with a Success or a Failure. The public overrides wrap both flows in withTimeoutOrNull, so a
 * stalled agent wait or a stalled request becomes a timeout Failure. Event notification does not
 * suspend: it maps the event kind to a tracked event, logs it, and turns any thrown error into a
 * Failure.
 */
package com.netflix.d.e

import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DiscreteEventTracked
import com.netflix.cl.model.event.discrete.LocalNotificationScheduled
import com.netflix.cl.model.event.discrete.PushNotificationAcknowledged
import com.netflix.cl.model.event.discrete.PushNotificationDismissed
import com.netflix.cl.model.event.discrete.PushNotificationPresented
import com.netflix.cl.model.event.discrete.PushNotificationReceived
import com.netflix.d.e.ParseError.ACKNOWLEDGED
import com.netflix.d.e.ParseError.DISMISSED
import com.netflix.d.e.ParseError.IGNORED
import com.netflix.d.e.ParseError.PRESENTED
import com.netflix.d.e.ParseError.RECEIVED
import com.netflix.d.e.ParseError.SCHEDULED
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.util.shouldSample
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The private constructor takes the tag and timeout explicitly, while the public one below fixes
 * the tag to "MessagingServiceImpl" and takes the timeout from
 * com.netflix.d.NetworkError.NetworkError().
 */
class valueOf private constructor(
    private val context: Context,
    private val service: com.netflix.mediaclient.service.ParseError,
    private val logger: Logger,
    private val errors: com.netflix.d.d.ParseError,
    private val tag: String,
    private val timeout: Duration
) : com.netflix.d.d.AuthFailureError, NetworkError {
    constructor(
        context: Context,
        service: com.netflix.mediaclient.service.ParseError,
        logger: Logger,
        errors: com.netflix.d.d.ParseError
    ) : this(context, service, logger, errors, "MessagingServiceImpl", com.netflix.d.NetworkError.NetworkError())

    override fun AuthFailureError(): String = tag

    /**
     * Returns the errors object that was passed to the constructor.
     */
    override fun ParseError(): com.netflix.d.d.ParseError = errors

    // Waits until the MSL agent is ready and hands back its data.
    private suspend fun awaitAgent() = suspendCancellableCoroutine<com.netflix.nfgsdk.internal.graphql.c.ParseError> { cont ->
        service.JSONException(
            com.netflix.mediaclient.service.msl.MslAgentImpl::class.java,
            object : AgentReadyListener<com.netflix.mediaclient.service.msl.MslAgentImpl> {
                // The value handed back is whatever agent.NoConnectionError() returns, and
                // register and revoke pass it to their requests.
                override fun onReady(agent: com.netflix.mediaclient.service.msl.MslAgentImpl) {
                    cont.resume(agent.NoConnectionError())
                }

                // Resuming with an exception makes awaitAgent throw, and neither register nor
                // revoke catches it, so it leaves the public overrides as an exception rather than
                // a Failure, because withTimeoutOrNull turns only its own timeout into null.
                override fun onFailed() {
                    cont.resumeWithException(RuntimeException("MslAgent failed to initialize."))
                }
            }
        )
    }

    /**
     * The request is built from the token, the context, the agent value and a listener, and
     * NoConnectionError() starts it; the coroutine stays suspended until one listener callback
     * runs, or until the surrounding timeout cancels it.
     */
    private suspend fun registerMessagingToken(messagingToken: String): com.netflix.d.JSONException<Unit, NetworkError.AuthFailureError> {
        ParseError("registerMessagingToken(messagingToken=${`Request$ResourceLocationType`.NetworkError(messagingToken)})")
        val e = awaitAgent()
        return suspendCancellableCoroutine { cont ->
            com.netflix.mediaclient.service.msg.ParseError(
                messagingToken,
                context,
                e,
                object : com.netflix.mediaclient.service.msg.ParseError.AuthFailureError {
                    override fun JSONException() {
                        this@valueOf.ParseError("onRegisterPushDeviceTokenSuccessful")
                        cont.resume(com.netflix.d.JSONException.Success(Unit))
                    }

                    // A failed Status is read twice, once through
                    // NoConnectionError().AuthFailureError() and once through JSONException(), and
                    // both values go into the error, which is resumed as a normal Failure value
                    // rather than thrown.
                    override fun JSONException(res: Status) {
                        this@valueOf.ParseError("onRegisterPushDeviceTokenFailure $res")
                        val i = res.NoConnectionError().AuthFailureError()
                        val t = res.JSONException()
                        val f = NetworkError.AuthFailureError.NoConnectionError(i, t)
                        cont.resume(com.netflix.d.JSONException.Failure(f))
                    }
                }
            ).NoConnectionError()
        }
    }

    /**
     * Mirrors registerMessagingToken, except that the request takes no context, is started with
     * ParseError(), and reports failure through NetworkError(Status).
     */
    private suspend fun revokeMessagingToken(messagingToken: String): com.netflix.d.JSONException<Unit, NetworkError.NetworkError_2> {
        ParseError("revokeMessagingToken(messagingToken=${`Request$ResourceLocationType`.NetworkError(messagingToken)})")
        val e = awaitAgent()
        return suspendCancellableCoroutine { cont ->
            com.netflix.mediaclient.service.msg.AuthFailureError(
                messagingToken,
                e,
                object : com.netflix.mediaclient.service.msg.AuthFailureError.ParseError {
                    override fun JSONException() {
                        this@valueOf.ParseError("onRevokePushConsentSuccessful")
                        cont.resume(com.netflix.d.JSONException.Success(Unit))
                    }

                    override fun NetworkError(res: Status) {
                        this@valueOf.ParseError("onRevokePushConsentFailure $res")
                        val i = res.NoConnectionError().AuthFailureError()
                        val t = res.JSONException()
                        val f = NetworkError.NetworkError_2.ParseError(i, t)
                        cont.resume(com.netflix.d.JSONException.Failure(f))
                    }
                }
            ).ParseError()
        }
    }

    // A call that does not finish within the timeout yields a timeout failure.
    override suspend fun NetworkError(messagingToken: String): com.netflix.d.JSONException<Unit, NetworkError.AuthFailureError> =
        withTimeoutOrNull(timeout) { registerMessagingToken(messagingToken) }
            ?: com.netflix.d.JSONException.Failure(NetworkError.AuthFailureError.NetworkError_2.NoConnectionError)

    /**
     * A single timeout covers both the agent wait and the revoke request, so time spent waiting
     * for the agent counts against it.
     */
    override suspend fun NoConnectionError(messagingToken: String): com.netflix.d.JSONException<Unit, NetworkError.NetworkError_2> =
        withTimeoutOrNull(timeout) { revokeMessagingToken(messagingToken) }
            ?: com.netflix.d.JSONException.Failure(NetworkError.NetworkError_2.JSONException.NoConnectionError)

    override fun JSONException(messagingEvent: com.netflix.d.e.ParseError, jsonData: String): com.netflix.d.JSONException<Unit, NetworkError.ParseError.ParseError_2> {
        ParseError("notifyMessagingEvent(messagingEvent=$messagingEvent, jsonData=$jsonData)")
        return try {
            // Each event kind builds its tracked event from l and e2, and e2 is parsed from
            // jsonData, so malformed JSON fails here and is caught below.
            val l = com.netflix.mediaclient.service.user.NoConnectionError.JSONException()
            val e2 = com.netflix.nfgsdk.internal.h.PushTrackingInfo(jsonData)
            val e: DiscreteEventTracked = when (messagingEvent) {
                // Only the received event takes the extra leading 0L argument.
                RECEIVED -> PushNotificationReceived(0L, l, e2)
                PRESENTED -> PushNotificationPresented(l, e2)
                ACKNOWLEDGED -> PushNotificationAcknowledged(l, e2)
                DISMISSED -> PushNotificationDismissed(l, e2)
                // Ignored notifications are reported as dismissed.
                IGNORED -> PushNotificationDismissed(l, e2)
                // Scheduled events are the only kind that also call shouldSample on the raw JSON,
                // and they take two further values from its result.
                SCHEDULED -> {
                    val sample = shouldSample(jsonData)
                    val l2 = sample.ParseError()
                    val jsonObject = sample.JSONException()
                    LocalNotificationScheduled(l2, jsonObject, l, e2)
                }
            }
            logger.logEvent(e)
            com.netflix.d.JSONException.Success(Unit)
        } catch (t: Throwable) {
            // Any Throwable from parsing, sampling, event construction or logging becomes a
            // Failure that carries it, so this method returns a result instead of throwing.
            com.netflix.d.JSONException.Failure(NetworkError.ParseError.ParseError_2(t))
        }
    }

    companion object ParseError
}
