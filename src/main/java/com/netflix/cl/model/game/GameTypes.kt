/*
 * Values of game events: enums are sent by their names, and StatItem nests as an object without
 * its null fields.
 */
package com.netflix.cl.model.game

import com.netflix.cl.model.Data

enum class AppStateType { foregrounded, backgrounded, none }

enum class AuthType { password, sso }

enum class EngagementType { active, inactive }

enum class ErrorType { cloudSave, config, drm, identity, leaderboardApi, notification, profile, statsApi }

enum class LeaderboardService { fetchAroundUser, fetchInfo, fetchMore, fetchTop, fetchUser }

enum class StatsService { fetchAggregatedStat, submitStat, submitStatNow }

class StatItem(name: String?, id: String?, value: String?) : Data("name" to name, "id" to id, "value" to value)
