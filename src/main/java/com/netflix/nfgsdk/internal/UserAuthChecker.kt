/*
 * Defines the contract for checking a game user's authentication. Subclasses implement
 * checkUserAuth using the protected game context, platform, user agent and session given here, and
 * report through CheckAuthCallback. The context is accepted but not kept as a property.
 */
package com.netflix.nfgsdk.internal

import android.content.Context
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.f.AuthFailureError

abstract class UserAuthChecker(
    context: Context,
    protected val gameAppContext: GameAppContext,
    protected val netflixPlatform: NetflixPlatform,
    protected val userAgent: UserAgent,
    protected val gameSession: AuthFailureError
) {
    abstract fun checkUserAuth(callback: CheckAuthCallback)

    /**
     * As a fun interface it can be given as a lambda; each call carries a status code and a short
     * reason string for logging.
     */
    fun interface CheckAuthCallback {
        fun onCheckUserAuth(statusCode: StatusCode, logReason: String)
    }
}
