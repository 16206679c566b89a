/*
 * Acts as the user agent: it drives password and SSO login, profile selection and refresh, the
 * logout paths, cookie-based credential lookup and notification of registered listeners.
 * values(serviceManager) must run first, since it builds the userManager that the user-related
 * methods read; Request$ResourceLocationType then creates and loads the CookieStore and loads the
 * stored user. The logout entry points pass through tryBeginLogout, which uses the
 * logoutInProgress flag so only one logout runs at a time, and, once allowed, end in
 * clearLocalState, which tears down local user data and notifies listeners last. Login and logout
 * notices are posted to the handler from a_(), so listeners run there.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.event.discrete.game.SignedOut;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.ui.game.GamesMenuPopupWindow;
import com.netflix.mediaclient.util.init;
import com.netflix.mediaclient.util.removeExclusiveContext;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class start extends com.netflix.mediaclient.service.AuthFailureError implements UserAgent,
        com.netflix.mediaclient.service.user.d.JSONException {
    /**
     * Created in Request$ResourceLocationType; stays null if its constructor throws, which
     * getUserCredentialRegistry(userId) checks for.
     */
    private CookieStore cookieStore;
    /**
     * Set by JSONException(boolean) and consumed at most once by oneTimeDeleteUserData.
     */
    private boolean deleteUserDataPending;
    /**
     * A concurrent set, so listeners can be added or removed while a posted notifier is iterating
     * it.
     */
    private final Set<UserStatusListener> listeners = ConcurrentHashMap.newKeySet();
    /**
     * Owned by whichever call won getAndSet in tryBeginLogout; cleared by loginUser, by
     * requestMslLogout after sending, and by the logout request callback.
     */
    private final AtomicBoolean logoutInProgress = new AtomicBoolean(false);
    private canSendEvent logoutLogger;
    private ParseError profileFetcher;
    private com.netflix.mediaclient.service.user.e.LogoutRequestFactory serverError;
    private Logger userManager;

    public start(PlatformClientContext clientContext, String[] strArr) {
        super(clientContext, strArr);
    }

    /**
     * Builds userManager and profileFetcher; must run before Request$ResourceLocationType, which
     * calls userManager.loadStoredUser.
     */
    public final void values(com.netflix.mediaclient.service.valueOf serviceManager) {
        super.values(serviceManager);
        this.userManager = new Logger(valueOf(), a_(), serviceManager);
        this.profileFetcher = new ParseError(this.values_3,
                this.AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class));
    }

    public final void JSONException(Status status) {
        status.AuthFailureError();
        values(status);
        // The profile fetch starts only when the MSL agent's valueOf check fails for the current
        // profile guid, which is null when there is no current profile.
        if (!this.AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class)
                .valueOf(getCurrentProfileGuid())) {
            this.profileFetcher.valueOf();
        }
    }

    public void Request$ResourceLocationType() {
        this.serverError = new com.netflix.mediaclient.service.user.e.LogoutRequestFactory();
        this.logoutLogger = new canSendEvent(this.values_3, this.AuthFailureError_3);
        try {
            // The CookieStore needs the device ESN from the deviceAuth agent; load follows
            // construction at once so lookups see stored cookies.
            this.cookieStore = new CookieStore(this.values_3, ((DeviceAuthAgent) this.AuthFailureError_3.JSONException("deviceAuth")).ParseError());
            this.cookieStore.load();
        } catch (Throwable error) {
            // A failure here is logged as an identity ErrorOccurred event with the status code,
            // name and stack trace and passed to values(Status), but startup still goes on to load
            // the stored user.
            Status failWithStatus = com.netflix.mediaclient.android.app.NetworkError.reportOnDiscreteEvent;
            com.netflix.cl.Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity, new ErrorDetails(String.valueOf(failWithStatus.valueOf().NetworkError()), failWithStatus.valueOf().name(), null, Log.getStackTraceString(error), null)));
            values(failWithStatus);
        }
        this.userManager.loadStoredUser();
        com.netflix.mediaclient.service.user.d.AuthFailureError.JSONException(this.AuthFailureError_3, this.userManager)
                .valueOf(this);
    }

    public void onGamerAccessTokenRenewed(String accessToken) {
        // A token that fails the removeExclusiveContext check, or arrives with no current profile,
        // is dropped without saving.
        if (removeExclusiveContext.NetworkError(accessToken)) {
            UserProfile currentProfile = getCurrentProfile();
            if (currentProfile != null) {
                currentProfile.setGamerAccessToken(accessToken);
                this.userManager.upsertProfile(currentProfile);
            }
        }
    }

    public void startSsoFlow() {
        // Both login paths stamp pref_ngp_logout_serviced_time with the current time before
        // starting.
        com.netflix.mediaclient.util.canSendEvent.valueOf(this.values_3, "pref_ngp_logout_serviced_time", System.currentTimeMillis());
        com.netflix.mediaclient.util.canSendEvent.JSONException(this.values_3);
        // When this check is true the SSO attempt is skipped and the password screen is shown
        // directly.
        if (this.AuthFailureError_3.values(com.netflix.mediaclient.service.e.JSONException.class).Request()) {
            valueOf().Request().showLoginPasswordUi();
        } else {
            new SsoLogin(this.JSONException_3, this, this.AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class), this.AuthFailureError_3.values()).loginWithSsoToken(new SsoLogin.SsoLoginCallback() {
                public void onSsoLoginComplete(Status status) {
                    com.netflix.mediaclient.NetworkError.JSONException("nf_userAgent", "onSsoLoginComplete %s", status);
                    if (status.AuthFailureError()) {
                        start.this.valueOf().Request().showProfileGate(ProfileGateReason.ssoTokenSignIn);
                    } else if (status.valueOf() == StatusCode.SIGNIN_NO_SSO_TOKEN || status.valueOf() == StatusCode.CONSUME_SSO_TOKEN_FAILURE || status.valueOf() == StatusCode.CONSUME_SSO_TOKEN_INVALID) {
                        start.this.valueOf().Request().showLoginPasswordUi();
                    } else {
                        start.this.valueOf().Request().launchErrorActivityForStatus(status);
                    }
                }
            });
        }
    }

    public void performSharedLogoutCheck(final SharedLogoutCheckCallback callback) {
        // With this check true no store read happens and the callback gets false at once;
        // requestSharedLogout skips on the same check.
        if (this.AuthFailureError_3.values(com.netflix.mediaclient.service.e.JSONException.class).NoConnectionError()) {
            callback.onSharedLogoutCheckDone(false);
        } else {
            this.AuthFailureError_3.values().readLogoutStore(new NgpStoreApi.AuthFailureError<NgpStoreApi.LogoutStoreBlob>() {
                public boolean isResponseValid(NgpStoreApi.LogoutStoreBlob data) {
                    // Only a non-null blob written by another package counts, so a record written
                    // by this app's own package is ignored.
                    return data != null && !start.this.b_().getPackageName().equals(data.writer);
                }

                public void onNgpStoreReadDone(NgpStoreApi.LogoutStoreBlob data) {
                    boolean otherAppLoggedOut = addContext.JSONException(start.this.b_(), data);
                    if (!otherAppLoggedOut) {
                        com.netflix.mediaclient.NetworkError.valueOf("nf_userAgent", "%s onNgpStoreReadDone logoutStore is null", start.this.b_().getPackageName());
                    }
                    addContext.valueOf(start.this.a_(), otherAppLoggedOut, callback);
                }
            });
        }
    }

    public void loginUser(LoginParams params, UserAgentCallback callback) {
        com.netflix.mediaclient.util.canSendEvent.valueOf(this.values_3, "pref_ngp_logout_serviced_time", System.currentTimeMillis());
        com.netflix.mediaclient.util.canSendEvent.JSONException(this.values_3);
        // Clearing the flag here means a logout left marked in progress does not make
        // tryBeginLogout reject the next logout.
        this.logoutInProgress.set(false);
        new PasswordLogin(a_(), this, this.AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class)).login(params, new PasswordLogin.LoginCallback() {
            public void onPasswordLoginComplete(Status status) {
                com.netflix.mediaclient.NetworkError.JSONException("nf_userAgent", "onPasswordLoginComplete status=%s", status);
                addContext.JSONException(start.this.a_(), status, start.this.userManager.getCurrentUser(), callback);
                if (status.AuthFailureError()) {
                    // Listeners hear of the login only when status.AuthFailureError() is true; the
                    // callback is told either way.
                    CookieStore.notifyLogin(start.this.a_(), start.this.listeners);
                }
            }
        });
    }

    final void JSONException(boolean deleteUserData) {
        this.deleteUserDataPending = deleteUserData;
    }

    public void addListener(UserStatusListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(UserStatusListener listener) {
        this.listeners.remove(listener);
    }

    public boolean oneTimeDeleteUserData() {
        // Returns true at most once per set: after JSONException(true), the first call gives true
        // and resets the flag, the second gives false.
        boolean current = this.deleteUserDataPending;
        if (current) {
            this.deleteUserDataPending = false;
        }
        return current;
    }

    public void getNgpLoginConfiguration(NgpLoginConfigCallback callback) {
        this.profileFetcher.values(callback);
    }

    public MSLUserCredentialRegistry getMSLUserCredentialRegistry(String userId) {
        com.netflix.mediaclient.service.msl.MslAgent msl = this.AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class);
        // Null when removeExclusiveContext.valueOf rejects the id or the MSL agent's valueOf check
        // fails; otherwise a new NoConnectionError$3 is built each call.
        if (removeExclusiveContext.valueOf(userId)) {
            return null;
        }
        if (!msl.valueOf(userId)) {
            return null;
        }
        return new NoConnectionError$3(userId);
    }

    public String getCurrentAppLanguage() {
        UserProfile profile = this.userManager.getCurrentProfile();
        // Falls back to the app-level language from d.valueOf when there is no profile or its
        // primary language fails the NetworkError check.
        if (profile == null || !removeExclusiveContext.NetworkError(profile.getPrimaryLanguage())) {
            return com.netflix.mediaclient.d.valueOf.JSONException(this.values_3).JSONException().JSONException();
        }
        return profile.getPrimaryLanguage();
    }

    public UserProfile getCurrentProfile() {
        return this.userManager.getCurrentProfile();
    }

    public String getCurrentProfileGuid() {
        if (this.userManager.getCurrentProfile() == null) {
            return null;
        }
        return this.userManager.getCurrentProfile().getProfileGuid();
    }

    public synchronized UserCredentialRegistry getUserCredentialRegistry(String userId) {
        Context appContext = this.values_3;
        addContext context = null;
        // Null when cookies were never loaded or no cookie entry exists for userId; otherwise the
        // entry is wrapped in a new StoreCredentialRegistry.
        if (this.cookieStore != null) {
            context = this.cookieStore.valueOf(userId);
        }
        if (context == null) {
            return null;
        }
        return new StoreCredentialRegistry(appContext, context);
    }

    public MSLUserCredentialRegistry getMSLUserCredentialRegistry() {
        return this.userManager.getCurrentProfileHolder();
    }

    // The current user's credentials
    @Deprecated
    public UserCredentialRegistry getUserCredentialRegistry() {
        // Looks the cookie entry up by the ParseError() value of the current MSL registry, so it
        // returns null when no cookie is stored for that key.
        return getUserCredentialRegistry(getMSLUserCredentialRegistry().ParseError());
    }

    public boolean isUserLoggedIn() {
        // Every state other than NotSignedIn counts as logged in.
        return this.userManager.getUserState() != UserState.NotSignedIn;
    }

    public boolean isCurrentProfileActivated() {
        return this.userManager.isProfileActivated();
    }

    public UserState getUserState() {
        return this.userManager.getUserState();
    }

    public UserProfile[] getAllProfiles() {
        // Returns null when the user manager has no profile list, and an empty array when the list
        // is empty.
        return this.userManager.getUserProfiles() != null ? (UserProfile[]) this.userManager.getUserProfiles().toArray(new UserProfile[0]) : null;
    }

    public void selectProfile(String profileId, String pin, UserAgentCallback callback) {
        TimeoutError selectProfile;
        Handler handler = a_();
        com.netflix.mediaclient.service.msl.MslAgent msl = this.AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class);
        com.netflix.mediaclient.service.d.JSONException errorReporter = this.AuthFailureError_3.values(com.netflix.mediaclient.service.d.JSONException.class);
        // Both handlers take the same arguments and are run the same way; the util.values check on
        // the context picks which one.
        if (com.netflix.mediaclient.util.values.values(this.values_3)) {
            selectProfile = new EventSender(handler, this, msl, errorReporter);
        } else {
            selectProfile = new SelectProfile(handler, this, msl, errorReporter);
        }
        selectProfile.JSONException(profileId, pin, callback);
    }

    public void refreshProfiles(UserAgentCallback callback) {
        new eventAdded(a_(), this, this.AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class)).valueOf(callback);
    }

    // Returns true when the logout must not go on; the callback has then already been notified.
    private synchronized boolean tryBeginLogout(UserAgentCallback callback) {
        Status status;
        // Three refusals, checked in order: ServerError() false gives dumpEvent and an identity
        // ErrorOccurred event, a signed-out user gives valueOf, and a logout already in progress
        // gives valueOf. Winning getAndSet leaves the flag true, so the caller must clear it; with
        // two logouts back to back, the second is refused until then.
        if (!ServerError()) {
            status = com.netflix.mediaclient.android.app.NetworkError.dumpEvent;
            com.netflix.cl.Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity, new ErrorDetails(String.valueOf(status.valueOf().NetworkError()), status.valueOf().name(), null, null, null)));
            if (callback != null) {
                callback.onLogoutComplete(status, null);
            }
            return true;
        } else if (!isUserLoggedIn()) {
            status = com.netflix.mediaclient.android.app.NetworkError.valueOf;
            if (callback != null) {
                callback.onLogoutComplete(status, null);
            }
            return true;
        } else if (this.logoutInProgress.getAndSet(true)) {
            status = com.netflix.mediaclient.android.app.NetworkError.valueOf;
            if (callback != null) {
                callback.onLogoutComplete(status, null);
            }
            return true;
        } else {
            return false;
        }
    }

    public void requestMslLogout() {
        this.logoutLogger.values("requestMslLogout");
        // Unlike performLogout, the flag is cleared and local state wiped right after the request
        // is handed off, without waiting for a server reply.
        if (!tryBeginLogout(null)) {
            com.netflix.mediaclient.service.ServerError.reportLogout(LogoutReason.MSL.JSONException());
            NetworkError(com.netflix.mediaclient.service.user.e.LogoutRequestFactory.values(new NoConnectionError$1(getMSLUserCredentialRegistry().ParseError(), null, this.userManager.getCurrentProfileHolder()), null));
            this.logoutInProgress.set(false);
            clearLocalState(LogoutReason.MSL);
        }
    }

    public synchronized void requestNgpAccessLogout(LogoutReason logoutReason, UserAgentCallback callback) {
        performLogout(logoutReason, callback);
    }

    public synchronized void requestSharedLogout() {
        if (this.AuthFailureError_3.values(com.netflix.mediaclient.service.e.JSONException.class).NoConnectionError()) {
            return;
        }
        performLogout(LogoutReason.SharedLogout, null);
    }

    public synchronized void logoutUser(UserAgentCallback callback) {
        performLogout(LogoutReason.UserInitiated, callback);
    }

    private synchronized void performLogout(final LogoutReason logoutReason, final UserAgentCallback callback) {
        // Shared logouts skip the performClientLogout log entry.
        if (logoutReason != LogoutReason.SharedLogout) {
            String str = this.NetworkError_3;
            this.logoutLogger.values("performClientLogout");
        }
        if (!tryBeginLogout(callback)) {
            com.netflix.mediaclient.service.ServerError.reportLogout(logoutReason.JSONException());
            NetworkError(com.netflix.mediaclient.service.user.e.LogoutRequestFactory.values(new NoConnectionError$1(getMSLUserCredentialRegistry().ParseError(), null, this.userManager.getCurrentProfileHolder()), new com.netflix.mediaclient.service.user.e.LogoutRequest.LogoutCallback() {
                public void onLogoutRequestDone(String customerId, Status status) {
                    // The flag is cleared before clearLocalState, and local data is wiped and the
                    // callback told valueOf whether or not the server accepted the logout.
                    start.this.logoutInProgress.set(false);
                    if (status.AuthFailureError()) {
                        com.netflix.mediaclient.NetworkError.NetworkError("nf_userAgent", "Logout was user initiated and it was successfully registered with backend, clear user data...");
                    } else {
                        com.netflix.mediaclient.NetworkError.JSONException("nf_userAgent", "Logout was user initiated and it was NOT successfully registered with backend, clear user data...");
                    }
                    start.this.clearLocalState(logoutReason);
                    if (callback != null) {
                        callback.onLogoutComplete(com.netflix.mediaclient.android.app.NetworkError.valueOf, null);
                    }
                }
            }));
        }
    }

    /** Hands the request to the network agent, which sends it. */
    final void NetworkError(com.netflix.mediaclient.c.valueOf request) {
        this.AuthFailureError_3.values(com.netflix.mediaclient.service.c.values.class).values(request);
    }

    private void finishLogoutCleanup() {
        // When init.NetworkError() is false the call is posted to the handler instead, and any
        // exception it throws there is swallowed.
        if (init.NetworkError()) {
            this.AuthFailureError_3.values(com.netflix.mediaclient.service.d.JSONException.class).Request();
        } else {
            a_().post(new Runnable() {
                public void run() {
                    try {
                        start.this.AuthFailureError_3.values(com.netflix.mediaclient.service.d.JSONException.class).Request();
                    } catch (Throwable unused) {
                    }
                }
            });
        }
    }

    private void clearLocalState(LogoutReason logoutReason) {
        // The clearing steps run before the listener notice, which is posted last so listeners run
        // after local data is already gone.
        com.netflix.cl.Logger.INSTANCE.logEvent(new SignedOut());
        finishLogoutCleanup();
        com.netflix.mediaclient.d.valueOf.JSONException(this.values_3).valueOf();
        com.netflix.mediaclient.util.d.valueOf.NetworkError(this.values_3, com.netflix.mediaclient.service.deviceauth.ParseError.PROD.name());
        this.userManager.onLogout(logoutReason);
        this.AuthFailureError_3.values(com.netflix.mediaclient.service.msl.MslAgent.class).NoConnectionError();
        com.netflix.nfgsdk.internal.f.AuthFailureError nfgsdkAgent = this.AuthFailureError_3.values(com.netflix.nfgsdk.internal.f.AuthFailureError.class);
        // The nfgsdk agent may be absent, in which case that step is skipped.
        if (nfgsdkAgent != null) {
            nfgsdkAgent.TimeoutError();
        }
        this.userManager.clearStoredData();
        GamesMenuPopupWindow.Companion.reset();
        CookieStore.notifyLogout(a_(), this.listeners, logoutReason);
    }

    public final com.netflix.mediaclient.service.user.e.LogoutRequestFactory Request() {
        return this.serverError;
    }

    public final Logger VolleyError() {
        return this.userManager;
    }

    public final canSendEvent send() {
        return this.logoutLogger;
    }

    /**
     * Returns the live set, not a copy, so callers see later additions.
     */
    public final Set<UserStatusListener> EventSender() {
        return this.listeners;
    }

    /**
     * Clears the stored user data without the other logout steps or listener notices.
     */
    public final void eventAdded() {
        this.userManager.clearStoredData();
    }

    public void clearAllCookies() {
        // Empties the cookie map, so afterwards getUserCredentialRegistry(userId) returns null for
        // every id.
        this.cookieStore.save();
    }

    public String AuthFailureError() {
        return "user";
    }
}
