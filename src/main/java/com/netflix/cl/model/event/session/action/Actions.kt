/*
 * Profile actions. Both are Sessions, so each carries the sessionId the logger gives it, and the
 * type array reads ["Session", "<name>"]. ProfileSettings fields nest as objects, and any null
 * value is left out.
 */
package com.netflix.cl.model.event.session.action

import com.netflix.cl.model.AppView
import com.netflix.cl.model.InputKind
import com.netflix.cl.model.ProfileSettings
import com.netflix.cl.model.TrackingInfo
import com.netflix.cl.model.event.session.Session

/**
 * settings and oldSettings nest side by side, so the change is visible in a single event.
 */
class EditProfile(
    view: AppView?, profileGuid: String?, trackingInfo: TrackingInfo?,
    settings: ProfileSettings?, oldSettings: ProfileSettings?, command: String?
) : Session(
    "view" to view, "profileGuid" to profileGuid, "trackingInfo" to trackingInfo,
    "settings" to settings, "oldSettings" to oldSettings, "command" to command
) {
    init { addContextType("EditProfile") }
}

class ValidateInput(view: AppView?, inputKind: InputKind?, inputValue: String?, trackingInfo: TrackingInfo?, command: String?) :
    Session("view" to view, "inputKind" to inputKind, "inputValue" to inputValue, "trackingInfo" to trackingInfo, "command" to command) {
    init { addContextType("ValidateInput") }
}
