/*
 * Signs a user in with a password by sending a FetchAccountDataRequest built from LoginParams and
 * passing the outcome to a LoginCallback. login starts doPasswordLogin with a retry allowed, and a
 * failed or empty response triggers one more request with retry turned off. A usable account
 * result goes to the inherited values method, whose two callbacks log success or failure, emit the
 * matching sign-in event and forward a Status to the caller.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.SignInFailed;
import com.netflix.cl.model.event.discrete.game.SignInSucceeded;
import com.netflix.cl.model.game.AuthType;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.removeExclusiveContext;

final class PasswordLogin extends AuthFailureError {
    public interface LoginCallback {
        void onPasswordLoginComplete(Status status);
    }

    PasswordLogin(Handler serviceHandler, start userAgent, com.netflix.mediaclient.service.msl.MslAgent msl) {
        super(serviceHandler, userAgent, msl);
    }

    final void login(LoginParams loginParams, LoginCallback callback) {
        doPasswordLogin(loginParams, callback, true);
    }

    private void doPasswordLogin(final LoginParams loginParams, final LoginCallback callback, final boolean retry) {
        // A user id already present in the MSL registry is unexpected before a password login, but
        // it is only logged and the flow continues.
        String userId = this.AuthFailureError.getCurrentProfileHolder().ParseError();
        if (userId != null) {
            Log.NoConnectionError("nf_userAgent_FlowPwd", "This should NOT happen, userID exist in MSL registry %s", userId);
        }
        // The registry is pointed at a placeholder profile id before each request goes out,
        // including the retry.
        this.AuthFailureError.getCurrentProfileHolder().NetworkError("TEMP_PROFILE_ID");
        com.netflix.mediaclient.service.user.e.FetchAccountDataRequest.Callback listener = new com.netflix.mediaclient.service.user.e.FetchAccountDataRequest.Callback() {
            @Override
            public void onResult(com.netflix.mediaclient.e.NoConnectionError user, Status res) {
                // Success needs both a good status and a non-null user, so a good status with a
                // null user takes the retry or failure path.
                if (res.AuthFailureError() && user != null) {
                    PasswordLogin.this.values(user, new AuthFailureError.JSONException() {
                        @Override
                        public void AuthFailureError() {
                            Log.AuthFailureError("nf_userAgent_FlowPwd", "%s LoginPwd sign in success!", PasswordLogin.this.Request$ResourceLocationType);
                            Log.AuthFailureError("nf_userAgent_FlowPwd", "%s notifyPwdLoginSuccessAndLogCL", PasswordLogin.this.Request$ResourceLocationType);
                            Logger.INSTANCE.logEvent(new SignInSucceeded(AuthType.password));
                            // The logged-in flag is stored as true before the caller hears of
                            // success, so anything the callback triggers already sees it set.
                            removeExclusiveContext.AuthFailureError(PasswordLogin.this.ServerError, "nf_user_status_loggedin", true);
                            callback.onPasswordLoginComplete(com.netflix.mediaclient.android.app.ParseError.ParseError);
                        }

                        @Override
                        public void values(Status res2) {
                            Log.NetworkError("nf_userAgent_FlowPwd", "%s LoginPwd sign in failed!", PasswordLogin.this.Request$ResourceLocationType);
                            Log.AuthFailureError("nf_userAgent_FlowPwd", "%s notifyPwdLoginFailAndLogCL  %s", PasswordLogin.this.Request$ResourceLocationType, res2);
                            Logger.INSTANCE.logEvent(new SignInFailed(AuthType.password));
                            callback.onPasswordLoginComplete(res2);
                        }
                    });
                } else if (retry) {
                    // One more attempt; the second call does not retry again
                    Log.NetworkError("nf_userAgent_FlowPwd", "login failed but trying one more time.");
                    // The retry passes false, so one login makes at most two requests. The first
                    // failure is neither reported to the caller nor logged as SignInFailed.
                    PasswordLogin.this.doPasswordLogin(loginParams, callback, false);
                } else {
                    // With the retry spent, the failing Status from the second response is logged
                    // and handed straight to the caller.
                    Log.NoConnectionError("nf_userAgent_FlowPwd", "login failed with statusCode=" + res.NoConnectionError());
                    Log.AuthFailureError("nf_userAgent_FlowPwd", "%s notifyPwdLoginFailAndLogCL  %s", PasswordLogin.this.Request$ResourceLocationType, res);
                    Logger.INSTANCE.logEvent(new SignInFailed(AuthType.password));
                    callback.onPasswordLoginComplete(res);
                }
            }
        };
        // The listener runs only when the response to this request arrives, so login returns
        // before the callback fires.
        this.JSONException.NetworkError(new com.netflix.mediaclient.service.user.e.FetchAccountDataRequest(loginParams, listener));
    }
}
