package com.netflix.nfgsdk.internal.leaderboard

/**
 * A leaderboard request that failed: the message names it ("<service> <leaderboard>"), the cause
 * is why.
 */
class LeaderboardException(message: String, cause: Throwable) : Exception(message, cause)
