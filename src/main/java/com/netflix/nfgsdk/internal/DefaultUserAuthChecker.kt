/*
 * Decides what to do for a game user from the user agent's state. A signed-out user is sent into
 * the SSO flow. In both signed-in states, a true gameSession.Request() leads to an NGP access
 * logout request. Otherwise a shared-logout check runs: a true result requests a shared logout,
 * and a false one starts the game access check (SignedIn) or shows the profile gate
 * (SignedInForceSelectProfile). The caller's callback is handed on only in that access-check path,
 * where AccessCallback turns the outcome into a StatusCode.
 */
package com.netflix.nfgsdk.internal

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.nfgsdk.internal.f.AuthFailureError
import com.netflix.nfgsdk.internal.f.values

class DefaultUserAuthChecker(
    context: Context,
    gameAppContext: GameAppContext,
    netflixPlatform: NetflixPlatform,
    userAgent: UserAgent,
    gameSession: AuthFailureError
) :
    UserAuthChecker(context, gameAppContext, netflixPlatform, userAgent, gameSession) {

    /**
     * The callback is never passed on in the NotSignedIn, logout or profile-gate branches, nor for
     * states not listed, so the caller gets no answer in those cases.
     */
    override fun checkUserAuth(callback: UserAuthChecker.CheckAuthCallback) {
        Log.NetworkError("nf_nfgSdkAuth", "checkUserAuth connected ${userAgent.userState}")
        when (userAgent.userState) {
            UserAgent.UserState.NotSignedIn -> {
                Log.NetworkError("nf_nfgSdkAuth", "checkUserAuth NotSignedIn. Start login flow...")
                netflixPlatform.AuthFailureError().values(UserAgent::class.java)
                    .startSsoFlow()
            }
            UserAgent.UserState.SignedIn -> {
                // A true Request() takes priority: the logout is requested, and neither the
                // shared-logout check nor the callback runs.
                if (gameSession.Request()) {
                    // force logout
                    Log.NetworkError("nf_nfgSdkAuth", "force logout performed on SignedIn")
                    // there is no callback for this operation
                    userAgent.requestNgpAccessLogout(
                        UserAgent.LogoutReason.NgpAccessDeniedLogoutSuggested,
                        null
                    )
                } else {
                    Log.NetworkError("nf_nfgSdkAuth", "checkUserAuth SignedIn")
                    userAgent.performSharedLogoutCheck {
                        Log.ParseError(
                            "nf_nfgSdkAuth",
                            "checkSharedLogoutAndNgpAccess shouldLogout=$it"
                        )
                        if (it) {
                            userAgent.requestSharedLogout()
                        } else {
                            // The reason "onlineSignedIn" travels with every status reported back
                            // through this adapter.
                            gameSession.JSONException(
                                AccessCallback(
                                    callback,
                                    "onlineSignedIn"
                                )
                            )
                        }
                    }
                }
            }
            UserAgent.UserState.SignedInForceSelectProfile -> {
                // The same Request() priority as for SignedIn applies here before the
                // shared-logout check.
                if (gameSession.Request()) {
                    // force logout
                    Log.NetworkError(
                        "nf_nfgSdkAuth",
                        "force logout performed on SignedInForceSelectProfile"
                    )
                    // there is no callback for this operation
                    userAgent.requestNgpAccessLogout(
                        UserAgent.LogoutReason.NgpAccessDeniedLogoutSuggested,
                        null
                    )
                } else {
                    userAgent.performSharedLogoutCheck {
                        Log.ParseError(
                            "nf_nfgSdkAuth",
                            "checkSharedLogoutNoProfile shouldLogout=$it"
                        )
                        if (it) {
                            userAgent.requestSharedLogout()
                        } else {
                            Log.ParseError(
                                "nf_nfgSdkAuth",
                                "checkUserAuth SignedInForceSelectProfile, start profile gate"
                            )
                            netflixPlatform.AuthFailureError().values(
                                UserAgent::class.java
                            )
                                .valueOf().valueOf()
                                .showProfileGate(ProfileGateReason.currentProfileIncomplete)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Adapts the access check's two outcomes to CheckAuthCallback and passes the fixed reason
     * string with each status code.
     */
    private class AccessCallback(
        private val checkAuthCallback: UserAuthChecker.CheckAuthCallback,
        private val reason: String
    ) : values {

        /**
         * Error outcome: the status's own code is forwarded unchanged.
         */
        override fun valueOf(status: Status) {
            Log.NetworkError(
                "nf_nfgSdkAuth",
                "checkNgpAccess: onGameCheckAccessError ${status.NoConnectionError()}"
            )
            val code = status.NoConnectionError()
            checkAuthCallback.onCheckUserAuth(code, reason)
        }

        override fun valueOf(userAccess: GamingAccessResponse?) {
            // An answer counts as OK, falling back to INTERNAL_ERROR when there is none.
            var code = if (userAccess != null) StatusCode.OK else StatusCode.INTERNAL_ERROR
            // The two error fields are checked in turn, and accessDeniedError is checked last.
            // When both are present, access denied overwrites the limits-exceeded code. With
            // neither present, a non-null response stays at StatusCode.OK.
            if (userAccess != null) {
                userAccess.limitsExceededError?.run {
                    code = status.NoConnectionError()
                }
            }
            if (userAccess != null) {
                userAccess.accessDeniedError?.run {
                    code = status.NoConnectionError()
                }
            }
            Log.NetworkError("nf_nfgSdkAuth", "checkNgpAccess: onGameCheckAccessSuccess $code")
            checkAuthCallback.onCheckUserAuth(code, reason)
        }
    }
}
