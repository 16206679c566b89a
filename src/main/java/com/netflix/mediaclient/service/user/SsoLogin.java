/*
 * Signs a user in with an SSO token read from shared storage and reports one status per outcome to
 * a caller-supplied callback. loginWithSsoToken stores the callback, then starts an asynchronous
 * read of the stored blob through ngpStoreApi. When the read delivers, a missing token ends the
 * flow at once; otherwise a ConsumeSsoTokenRequest is built, given a profile holder and submitted.
 * A request failure ends the flow, while returned account data goes to the inherited values
 * method, whose success or failure listener logs a sign-in event and completes the callback.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.SignInFailed;
import com.netflix.cl.model.event.discrete.game.SignInSucceeded;
import com.netflix.cl.model.game.AuthType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.canSendEvent;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

public final class SsoLogin extends AuthFailureError {
    /**
     * Store handed to the read call at the end of loginWithSsoToken; it is not touched anywhere
     * else here.
     */
    private final NgpStoreApi ngpStoreApi;
    /**
     * Every listener below reads this field when it fires, so a second login started before the
     * first finishes sends both results to the newer callback.
     */
    SsoLoginCallback callback;

    /**
     * Each branch of the flow below calls this exactly once.
     */
    public interface SsoLoginCallback {
        void onSsoLoginComplete(Status status);
    }

    public SsoLogin(Handler handler, start netflixMainThread, com.netflix.mediaclient.service.msl.MslAgent provider,
            NgpStoreApi ngpStoreApi) {
        super(handler, netflixMainThread, provider);
        this.ngpStoreApi = ngpStoreApi;
    }

    /**
     * Returns right after starting the read; the result always arrives later through the callback.
     */
    public final void loginWithSsoToken(SsoLoginCallback callback) {
        String tag = this.Request$ResourceLocationType;
        this.callback = callback;
        com.netflix.mediaclient.service.deviceauth.ParseError.valueOf readListener =
                new com.netflix.mediaclient.service.deviceauth.ParseError.valueOf() {
            public void JSONException(NgpStoreApi.NgpSsoStoreBlob ssoTokenData) {
                // A null blob and a null token are treated alike: the Platform status is reported
                // and no network request is made.
                if (ssoTokenData == null || ssoTokenData.ssoToken == null) {
                    String tag = SsoLogin.this.Request$ResourceLocationType;
                    SsoLogin.this.callback.onSsoLoginComplete(com.netflix.mediaclient.android.app.NetworkError.Platform);
                    return;
                }
                final SsoLogin request = SsoLogin.this;
                String tag = SsoLogin.this.Request$ResourceLocationType;
                String ssoToken = ssoTokenData.ssoToken;
                String currentAppLanguage = SsoLogin.this.JSONException.getCurrentAppLanguage();
                com.netflix.mediaclient.service.msl.c.NetworkError<com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.values> ssoRequest =
                        new com.netflix.mediaclient.service.user.e.ConsumeSsoTokenRequest(ssoToken, SsoLogin.this.ServerError,
                        currentAppLanguage, new com.netflix.mediaclient.service.user.e.ConsumeSsoTokenRequest.values() {
                    // Failure while consuming the token: the callback is notified before
                    // NetworkError_3.values is called with the failure name.
                    public void valueOf(Status status) {
                        com.netflix.mediaclient.NetworkError.NetworkError("nf_userAgent_FlowNgpSso", "%s can not sign in using SSO token! %s",
                                request.Request$ResourceLocationType, status);
                        Logger.INSTANCE.logEvent(new SignInFailed(AuthType.sso));
                        request.callback.onSsoLoginComplete(status);
                        request.NetworkError_3.values("onNgpSSOLoginFailed");
                    }

                    // The token was accepted and account data came back; sign-in then finishes or
                    // fails inside the inherited values method.
                    public void valueOf(com.netflix.mediaclient.e.NoConnectionError accountData) {
                        com.netflix.mediaclient.NetworkError.NetworkError("nf_userAgent_FlowNgpSso", "onSsoTokenReadFromSharedStorage got account data");
                        request.values(accountData, new AuthFailureError.JSONException() {
                            public void AuthFailureError() {
                                com.netflix.mediaclient.NetworkError.JSONException("nf_userAgent_FlowNgpSso", "%s createSSOTokenLoginCallback:: sign in success! Start profile gate!",
                                        request.Request$ResourceLocationType);
                                Logger.INSTANCE.logEvent(new SignInSucceeded(AuthType.sso));
                                // The logged-in flag is set to true before the callback reports
                                // success.
                                canSendEvent.AuthFailureError(request.JSONException.values_3, "nf_user_status_loggedin", true);
                                request.callback.onSsoLoginComplete(com.netflix.mediaclient.android.app.NetworkError.valueOf);
                            }

                            public void values(Status status) {
                                com.netflix.mediaclient.NetworkError.AuthFailureError("nf_userAgent_FlowNgpSso", "%s createSSOTokenLoginCallback:: sign in failed. User will need to sign in manually!",
                                        request.Request$ResourceLocationType);
                                Logger.INSTANCE.logEvent(new SignInFailed(AuthType.sso));
                                request.callback.onSsoLoginComplete(status);
                            }
                        });
                    }
                });
                // The profile holder gets the literal id TEMP_PROFILE_ID, and the same id and
                // holder are attached to the request on the next statement.
                SsoLogin.this.AuthFailureError.getCurrentProfileHolder().NetworkError("TEMP_PROFILE_ID");
                ssoRequest.NetworkError(new NoConnectionError$1("TEMP_PROFILE_ID",
                        null, SsoLogin.this.AuthFailureError.getCurrentProfileHolder()));
                // Submitted only after its result listener and profile are attached.
                SsoLogin.this.JSONException.NetworkError(ssoRequest);
            }
        };
        // Starts the read; the listener's JSONException method runs when the stored blob is
        // delivered.
        com.netflix.mediaclient.service.deviceauth.ParseError.JSONException(this.Request$ResourceLocationType, this.ngpStoreApi, readListener);
    }
}
