package com.netflix.nfgsdk.internal.stats

import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener

/**
 * Follows the user for the stats: a logout or a profile switch ends the waiting submitStatNow calls;
 * after a switch, the stats of profiles no longer on the account are dropped and the new profile's
 * pending stats are sent.
 */
internal class ProfileChangeListener(private val stats: StatsImpl) : UserStatusListener {

    override fun onLogin() {
    }

    override fun onLogout(reason: UserAgent.LogoutReason) {
        StatsImpl.JSONException(stats, StatsStatus.ERROR_USER_PROFILE_NOT_SELECTED)
    }

    override fun onProfileChange(changed: Boolean) {
        if (!changed) return
        StatsImpl.JSONException(stats, StatsStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH)
        StatsImpl.values(stats)
        stats.NetworkError()?.currentProfileGuid?.let { StatsImpl.AuthFailureError(stats, it) }
    }
}
