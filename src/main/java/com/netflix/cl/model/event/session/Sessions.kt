package com.netflix.cl.model.event.session

import com.netflix.cl.model.AppView
import com.netflix.cl.model.TrackingInfo
import com.netflix.cl.model.event.Event
import org.json.JSONException
import org.json.JSONObject

/**
 * Something that lasts: the logger gives it an id when it starts, and events logged while it is
 * open carry that id.
 */
open class Session(vararg fields: Pair<String, Any?>) : Event(*fields) {
    var sessionId: Long? = null
        internal set

    init { addContextType("Session") }

    @Throws(JSONException::class)
    override fun toJSONObject(): JSONObject = super.toJSONObject().put("sessionId", sessionId)
}

/** The end of a session, sent with the id of the session it ends. */
open class SessionEnded(val session: Session) : Event() {
    init { addContextType("SessionEnded") }

    @Throws(JSONException::class)
    override fun toJSONObject(): JSONObject = super.toJSONObject().put("sessionId", session.sessionId)
}

class NavigationLevel(view: AppView?, trackingInfo: TrackingInfo?) :
    Session("view" to view, "trackingInfo" to trackingInfo) {
    init { addContextType("NavigationLevel") }
}

class ProfileGuid(profileGuid: String?) : Session("profileGuid" to profileGuid) {
    init { addContextType("ProfileGuid") }
}
