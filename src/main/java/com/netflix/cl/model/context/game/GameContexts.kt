/*
 * Contexts of a game. Each one adds its "game."-prefixed type after "Context", so for example
 * GameSdkVersion sends type ["Context", "game.GameSdkVersion"], and its one field is left out when
 * null.
 */
package com.netflix.cl.model.context.game

import com.netflix.cl.model.context.Context
import com.netflix.cl.model.game.EngagementType

class EngagementState(engagement: EngagementType?) : Context("engagement" to engagement) {
    init { addContextType("game.EngagementState") }
}

class GameAppVersion(version: String?) : Context("version" to version) {
    init { addContextType("game.GameAppVersion") }
}

class GameSdkVersion(version: String?) : Context("version" to version) {
    init { addContextType("game.GameSdkVersion") }
}

/** The game's text locale, such as "en_US". */
class GameTextLocale(locale: String?) : Context("locale" to locale) {
    init { addContextType("game.GameTextLocale") }
}
