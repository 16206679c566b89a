/*
 * Turns a denied game-access response into a NetflixStatus, computed once at construction from the
 * server action and optional localized strings, then exposed read-only.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import android.content.Context
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.service.user.e.NetflixStatusMapper
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * Access to a game feature was denied; holds the status that describes why.
 */
class NgpAccessDeniedError(
    gameAppContext: PlatformClientContext,
    serverAction: String,
    localizedStrings: LocalizedStrings?
) {
    val status: NetflixStatus

    init {
        val context: Context = gameAppContext.JSONException()
        // A null localizedStrings is passed to the mapper unchanged, with no check here.
        status = NetflixStatusMapper.fromAccessLimitAction(context, serverAction, localizedStrings)
    }

    /**
     * Only the status appears here because the constructor arguments are not kept as properties.
     */
    override fun toString(): String {
        return ("NGPAccessDeniedError{"
                + "errorStatus=" + status
                + '}'
                )
    }

    companion object
}
