package com.netflix.nfgsdk.internal.leaderboard

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Ends the leaderboard requests in flight when the user signs out: they are cancelled with the
 * message the error report leaves out ("user signed out"), still answer their callers, and later
 * requests run in a new scope.
 */
internal class LeaderboardsLogoutListener(private val leaderboards: LeaderboardsImpl) : UserStatusListener {
    override fun onLogin() {
    }

    override fun onLogout(reason: UserAgent.LogoutReason?) {
        leaderboards.scope.cancel(CancellationException("user signed out"))
        leaderboards.scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    override fun onProfileChange(changed: Boolean) {
    }
}
