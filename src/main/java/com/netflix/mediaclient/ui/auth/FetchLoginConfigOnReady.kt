/*
 * Adapts a lambda shaped like the one AuthRepository.fetchLoginConfig takes to the user manager's
 * callback interface, on whatever thread the user manager calls back.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

/** Hands the login configuration (null on failure) to the callback. */
internal class FetchLoginConfigOnReady(
    private val onResponse: (Status, NgpLoginConfigurationQuery.Data?) -> Unit
) : GameUserManager.AuthFailureError {
    override fun onLoginConfigResponse(status: Status, data: NgpLoginConfigurationQuery.Data?) {
        // A failed status is forwarded too, with whatever data came with it.
        onResponse(status, data)
    }
}
