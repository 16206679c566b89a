package com.netflix.mediaclient.ui.menu

import android.content.Context
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.g.b.CreateAutoLoginTokenRequest

/**
 * What the menu's view model asks of the platform: profiles, sign-out, the ESN, versions and the
 * auto-login token of the account page.
 */
interface MenuRepository {
    fun clear()

    suspend fun createAutoLoginToken(): CreateAutoLoginTokenRequest.NoConnectionError

    fun logout(onResponse: (Status, String?) -> Unit)

    fun refreshProfiles(onResponse: (Status) -> Unit)

    fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit)

    fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit)

    fun getEsn(onResponse: (String) -> Unit)

    fun getGameAppVersion(context: Context): String

    fun getNgpUserVersion(): String
}
