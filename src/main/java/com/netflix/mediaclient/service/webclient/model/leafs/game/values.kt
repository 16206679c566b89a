package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.service.user.e.NetflixStatusMapper
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * A limit of the account was exceeded; holds the status that says which.
 */
class values(
    gameAppContext: PlatformClientContext,
    reason: String,
    localizedStrings: LocalizedStrings?
) {
    val status: NetflixStatus =
        NetflixStatusMapper.fromNgpLimitReason(gameAppContext.JSONException(), reason, localizedStrings)

    override fun toString(): String = "NGPLimitsExceededError{errorStatus=$status}"
}
