/*
 * Discrete events of games, each typed ["DiscreteEvent", "game.<name>"]. Enum fields such as
 * AppStateType or LeaderboardService are sent by their names, for example "backgrounded". Model
 * fields such as ErrorDetails and StatItem become nested objects. A null argument leaves its key
 * out.
 */
package com.netflix.cl.model.event.discrete.game

import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.game.AppStateType
import com.netflix.cl.model.game.AuthType
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService

/**
 * Both states are sent, so a change from foregrounded to backgrounded reads newState
 * "backgrounded", oldState "foregrounded".
 */
class AppStateChanged(gameSessionId: String?, newState: AppStateType?, oldState: AppStateType?) :
    DiscreteEvent("gameSessionId" to gameSessionId, "newState" to newState, "oldState" to oldState) {
    init { addContextType("game.AppStateChanged") }
}

/**
 * component is an ErrorType name such as "cloudSave"; errorDetails nests with only its non-null
 * fields.
 */
class ErrorOccurred(component: ErrorType?, errorDetails: ErrorDetails?) :
    DiscreteEvent("component" to component, "errorDetails" to errorDetails) {
    init { addContextType("game.ErrorOccurred") }
}

/**
 * duration and gameSessionId are sent as given; a null duration drops the key instead of sending
 * 0.
 */
class GameHeartbeat(duration: Long?, gameSessionId: String?) :
    DiscreteEvent("duration" to duration, "gameSessionId" to gameSessionId) {
    init { addContextType("game.GameHeartbeat") }
}

class GameplayStart(gameSessionId: String?) : DiscreteEvent("gameSessionId" to gameSessionId) {
    init { addContextType("game.GameplayStart") }
}

class GameplayStop(duration: Long?, gameSessionId: String?) :
    DiscreteEvent("duration" to duration, "gameSessionId" to gameSessionId) {
    init { addContextType("game.GameplayStop") }
}

class LeaderboardEventStarted(leaderboardName: String?, service: LeaderboardService?) :
    DiscreteEvent("leaderboardName" to leaderboardName, "service" to service) {
    init { addContextType("game.LeaderboardEventStarted") }
}

class LeaderboardEventCompleted(leaderboardName: String?, service: LeaderboardService?, responseCode: String?) :
    DiscreteEvent("leaderboardName" to leaderboardName, "service" to service, "responseCode" to responseCode) {
    init { addContextType("game.LeaderboardEventCompleted") }
}

class PlayerStateEvent(currentPlayerId: String?, previousPlayerId: String?, gameSessionId: String?) :
    DiscreteEvent("currentPlayerId" to currentPlayerId, "previousPlayerId" to previousPlayerId, "gameSessionId" to gameSessionId) {
    init { addContextType("game.PlayerStateEvent") }
}

class PlayerStateRequested(gameSessionId: String?) : DiscreteEvent("gameSessionId" to gameSessionId) {
    init { addContextType("game.PlayerStateRequested") }
}

class SignInFailed(authType: AuthType?) : DiscreteEvent("authType" to authType) {
    init { addContextType("game.SignInFailed") }
}

class SignInSucceeded(authType: AuthType?) : DiscreteEvent("authType" to authType) {
    init { addContextType("game.SignInSucceeded") }
}

class SignedOut : DiscreteEvent() {
    init { addContextType("game.SignedOut") }
}

class StatEventStarted(statItem: StatItem?, service: StatsService?) :
    DiscreteEvent("statItem" to statItem, "service" to service) {
    init { addContextType("game.StatEventStarted") }
}

/**
 * statItem nests as {"name", "id", "value"}, and value here is a separate number beside its text
 * value.
 */
class StatEventCompleted(statItem: StatItem?, service: StatsService?, value: Long?, status: String?) :
    DiscreteEvent("statItem" to statItem, "service" to service, "value" to value, "status" to status) {
    init { addContextType("game.StatEventCompleted") }
}
