/*
 * Converts GraphQL account and profile fragments into the app's own account and profile types.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.e.NoConnectionError
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

object AccountHelper {

    /**
     * Passes the owner guid and the profile list unchanged to NoConnectionError and logs the
     * result.
     */
    @JvmStatic
    fun toAccountData(account: com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException): NoConnectionError {
        return NoConnectionError(account.ownerGuid, account.profiles).also {
            Log.NetworkError("AccountHelper", "toAccountData:: $it")
        }
    }

    @JvmStatic
    fun toUserProfiles(profiles: List<com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException.Profile>): List<UserProfile> {
        val list = mutableListOf<UserProfile>()
        profiles.forEach {
            list.add(UserProfileData(it.profileFields))
        }
        return list
    }
}
