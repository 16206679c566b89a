/*
 * Events of a single moment. Superclass init blocks run first, so the type array lists the most
 * general type first. AppHeartbeat sends ["DiscreteEvent", "AppHeartbeat"], and
 * PushNotificationReceived sends ["DiscreteEvent", "DiscreteEventTracked",
 * "PushNotificationReceived"]. Null fields are left out of the JSON.
 */
package com.netflix.cl.model.event.discrete

import com.netflix.cl.model.TrackingInfo
import com.netflix.cl.model.event.Event
import org.json.JSONObject

/** An event of one moment, with no duration. */
open class DiscreteEvent(vararg fields: Pair<String, Any?>) : Event(*fields) {
    init { addContextType("DiscreteEvent") }
}

/** A discrete event that carries tracking identifiers. */
open class DiscreteEventTracked(vararg fields: Pair<String, Any?>) : DiscreteEvent(*fields) {
    init { addContextType("DiscreteEventTracked") }
}

class AppHeartbeat : DiscreteEvent() {
    init { addContextType("AppHeartbeat") }
}

/**
 * A JSONObject is neither model data, an enum nor an array, so it is put as it is and nests as an
 * object.
 */
class DebugEvent(data: JSONObject?) : DiscreteEvent("data" to data) {
    init { addContextType("DebugEvent") }
}

/** An exception: whether the app crashed of it, and the error as JSON text. */
class ExceptionOccurred(crashed: Boolean?, error: String?) : DiscreteEvent("crashed" to crashed, "error" to error) {
    /**
     * error is plain text, so it is sent as a string, not as a nested object.
     */
    init { addContextType("ExceptionOccurred") }
}

/**
 * trackingInfo is turned into a nested object through its own toJSONObject.
 */
class LocalNotificationScheduled(delay: Long?, data: JSONObject?, time: Long?, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked("delay" to delay, "data" to data, "time" to time, "trackingInfo" to trackingInfo) {
    init { addContextType("LocalNotificationScheduled") }
}

class PushNotificationReceived(sentTime: Long?, time: Long?, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked("sentTime" to sentTime, "time" to time, "trackingInfo" to trackingInfo) {
    init { addContextType("PushNotificationReceived") }
}

class PushNotificationPresented(time: Long?, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked("time" to time, "trackingInfo" to trackingInfo) {
    init { addContextType("PushNotificationPresented") }
}

class PushNotificationAcknowledged(time: Long?, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked("time" to time, "trackingInfo" to trackingInfo) {
    init { addContextType("PushNotificationAcknowledged") }
}

class PushNotificationDismissed(time: Long?, trackingInfo: TrackingInfo?) :
    DiscreteEventTracked("time" to time, "trackingInfo" to trackingInfo) {
    init { addContextType("PushNotificationDismissed") }
}
