/*
 * Every call except isLoggedIn is asynchronous: the caller passes a lambda that gets a Status plus
 * any result.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

/**
 * What the sign-in screens ask of the account: each answer comes through its callback.
 */
interface AuthRepository {
    /**
     * This is read directly, unlike the other members, which answer through lambdas.
     */
    val isLoggedIn: Boolean

    fun fetchLoginConfig(onResponse: (Status, NgpLoginConfigurationQuery.Data?) -> Unit)

    fun refreshProfiles(onResponse: (Status) -> Unit)

    /**
     * The lambda gets only a Status and no user or session data.
     */
    fun login(loginParams: LoginParams, handleLoginResponse: (Status) -> Unit)

    fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit)

    /**
     * The pin is the one the user entered, and the lambda gets the profile that is current
     * afterwards.
     */
    fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit)
}
