package com.netflix.nfgsdk.internal.b

import com.netflix.android.api.msg.NetflixMessaging
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.event.discrete.DiscreteEventTracked
import com.netflix.cl.model.event.discrete.LocalNotificationScheduled
import com.netflix.cl.model.event.discrete.PushNotificationAcknowledged
import com.netflix.cl.model.event.discrete.PushNotificationDismissed
import com.netflix.cl.model.event.discrete.PushNotificationPresented
import com.netflix.cl.model.event.discrete.PushNotificationReceived
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NoConnectionError
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Event tracker class, used to save messaging events and log them.
 * @param platform the platform used to check if the tracker can log the messages.
 */
class MessagingEventTracker(private val platform: NetflixPlatform) {

    //Events that cannot be logged yet are cached here in the mean time
    private val pendingEvents = ArrayList<DiscreteEventTracked>()

    /**
     * Builds the event with the current time and logs it at once, or queues it until the platform
     * calls back.
     */
    fun track(eventType: NetflixMessaging.MessagingEventType, jsonData: String) {
        val timeNow = com.netflix.mediaclient.util.values.JSONException()
        val ns = com.netflix.nfgsdk.internal.h.PushTrackingInfo(jsonData)

        //Track different types of event
        val tracked: DiscreteEventTracked = when (eventType) {
            NetflixMessaging.MessagingEventType.PushNotificationReceived -> PushNotificationReceived(0L, timeNow, ns)
            NetflixMessaging.MessagingEventType.PushNotificationPresented -> PushNotificationPresented(timeNow, ns)
            NetflixMessaging.MessagingEventType.PushNotificationAcknowledged -> PushNotificationAcknowledged(timeNow, ns)
            NetflixMessaging.MessagingEventType.PushNotificationDismissed -> PushNotificationDismissed(timeNow, ns)
            // Ignored notifications have no event of their own and are recorded as dismissed.
            NetflixMessaging.MessagingEventType.PushNotificationIgnored -> PushNotificationDismissed(timeNow, ns)
            NetflixMessaging.MessagingEventType.LocalNotificationScheduled -> {
                //LocalNotification event data is parsed again for its own fields.
                val notificationEvent = com.netflix.msl.client.i.JSONException(jsonData)
                LocalNotificationScheduled(notificationEvent.NetworkError(), notificationEvent.valueOf(), timeNow, ns)
            }
        }

        if(platform.values()) {
            Logger.logEvent(tracked)
        } else {
            // All access to pendingEvents holds this lock.
            synchronized(pendingEvents) {
                pendingEvents.add(tracked)
            }

            //Pending events are logged once the platform listener is called.
            platform.valueOf(object: NoConnectionError {
                override fun JSONException(userAgent: UserAgent) {
                    //Listen to the platform to flush and log pending events.
                    flushPendingEvents()
                }

                override fun valueOf(status: Status) {
                }
            })
            platform.valueOf()
        }
    }

    private fun flushPendingEvents() {
        val copy = ArrayList<DiscreteEvent>()
        // Draining under the lock means each event is logged once. Logging happens after the lock
        // is released, so Logger.logEvent never runs while it is held, and events queued meanwhile
        // wait for the next flush.
        synchronized(pendingEvents) {
            copy.addAll(pendingEvents)
            pendingEvents.clear()
        }

        copy.forEach {
            Logger.logEvent(it)
        }
    }
}
