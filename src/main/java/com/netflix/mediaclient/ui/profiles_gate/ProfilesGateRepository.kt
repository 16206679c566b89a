package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * What the profile gate asks of the account: each answer comes through its callback.
 */
interface ProfilesGateRepository {
    fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit)

    fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?, String?) -> Unit)

    fun refreshProfiles(onResponse: (Status) -> Unit)

    fun logout(onResponse: (Status, String?) -> Unit)
}
