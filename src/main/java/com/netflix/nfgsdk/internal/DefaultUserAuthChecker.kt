package com.netflix.nfgsdk.internal

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.d.valueOf
import com.netflix.mediaclient.service.webclient.model.leafs.game.NetworkError
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.nfgsdk.internal.j.AuthFailureError
import com.netflix.nfgsdk.internal.j.ParseError

class DefaultUserAuthChecker(
    context: Context,
    gameAppContext: GameAppContext,
    netflixPlatform: NetflixPlatform,
    userAgent: UserAgent,
    gameSession: ParseError
) :
    UserAuthChecker(context, gameAppContext, netflixPlatform, userAgent, gameSession) {

    /**
     * The callback fires only on the SignedIn path that reaches the access check. It never fires
     * for sign-in, logouts, the profile gate or other states, so callers must not wait on it.
     */
    override fun checkUserAuth(callback: UserAuthChecker.CheckAuthCallback) {
        Log.NetworkError("nf_nfgSdkAuth", "checkUserAuth connected ${userAgent.userState}")
        when (userAgent.userState) {
            UserAgent.UserState.NotSignedIn -> {
                Log.NetworkError("nf_nfgSdkAuth", "checkUserAuth NotSignedIn. Start login flow...")
                netflixPlatform.ParseError().AuthFailureError(UserAgent::class.java)
                    .startSsoFlow()
            }
            UserAgent.UserState.SignedIn -> {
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
                            // AccessCallback reports back with reason "onlineSignedIn" on both
                            // success and error.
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
                        // When a shared logout is requested, neither the profile gate nor the
                        // callback runs.
                        if (it) {
                            userAgent.requestSharedLogout()
                        } else {
                            Log.ParseError(
                                "nf_nfgSdkAuth",
                                "checkUserAuth SignedInForceSelectProfile, start profile gate"
                            )
                            netflixPlatform.ParseError().AuthFailureError(
                                UserAgent::class.java
                            )
                                .NetworkError().valueOf()
                                .showProfileGate(ProfileGateReason.currentProfileIncomplete)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    private class AccessCallback(
        private val checkAuthCallback: UserAuthChecker.CheckAuthCallback,
        private val reason: String
    ) : AuthFailureError {

        /**
         * On error the status's own code is passed through unchanged.
         */
        override fun AuthFailureError(status: Status) {
            Log.NetworkError(
                "nf_nfgSdkAuth",
                "checkNgpAccess: onGameCheckAccessError ${status.NoConnectionError()}"
            )
            val code = status.NoConnectionError()
            checkAuthCallback.onCheckUserAuth(code, reason)
        }

        override fun NetworkError(userAccess: NetworkError?) {
            // Starts from the code nested in userAccess, falling back to INTERNAL_ERROR when
            // userAccess or that chain is null.
            var code = userAccess?.JSONException()?.NoConnectionError() ?: StatusCode.INTERNAL_ERROR
            if (userAccess != null) {
                userAccess.ParseError()?.run {
                    code = valueOf.ParseError_3.ParseError(AuthFailureError(), NoConnectionError()).NoConnectionError()
                }
            }
            // Runs after the block above, so when both parts are present this one decides the
            // final code.
            if (userAccess != null) {
                userAccess.NoConnectionError()?.run {
                    code = valueOf.ParseError_3.AuthFailureError(NoConnectionError(), AuthFailureError()).NoConnectionError()
                }
            }
            Log.NetworkError("nf_nfgSdkAuth", "checkNgpAccess: onGameCheckAccessSuccess $code")
            checkAuthCallback.onCheckUserAuth(code, reason)
        }
    }
}
