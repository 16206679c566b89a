/*
 * Implements the user agent: it answers profile and login-state queries from userManager and runs
 * the password login, SSO, profile selection and logout flows. NetworkError(agentRepository)
 * builds userManager and ngpLoginAgent, and eventAdded builds sSOTokenManager, so most other
 * methods depend on both having run. Every logout entry point first goes through checkCanLogout,
 * which claims logoutInProgressAtomic. It then starts a logout request and ends in doLogout, which
 * resets local state and passes the reason to statusListeners. Password login and SSO both write
 * the current time under PREF_NGP_LOGOUT_SERVICED_TIME before starting, and only password login
 * also clears the in-progress flag.
 */
package com.netflix.mediaclient.service.user

import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.SignedOut
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.game.GamesMenuPopupWindow
import com.netflix.mediaclient.util.removeContext
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The !! in the superclass call makes construction throw a NullPointerException when clientContext
 * is null.
 */
public class UserAgentImpl(clientContext: PlatformClientContext?, dependencies: List<String>) :
    com.netflix.mediaclient.service.AuthFailureError(clientContext!!, dependencies),
    UserAgent,
    com.netflix.mediaclient.service.user.b.AuthFailureError {

    /**
     * A concurrent key set, so listeners can be added or removed from any thread while logout or
     * login hands the set to start. A listener added twice is stored once.
     */
    val statusListeners: MutableSet<UserStatusListener> = ConcurrentHashMap.newKeySet()

    /**
     * True while a logout request is outstanding. It is claimed in checkCanLogout, and cleared
     * when the backend logout response arrives, when a backend-requested logout runs locally, and
     * when a password login starts.
     */
    private val logoutInProgressAtomic = AtomicBoolean(false)

    /**
     * Assigned only in eventAdded; reading it earlier throws UninitializedPropertyAccessException.
     * Both logout paths call it before checkCanLogout, so they would hit this before any
     * initialization check.
     */
    lateinit var sSOTokenManager: TimeoutError
        private set

    /**
     * Assigned only in NetworkError(agentRepository); every profile and state query below reads
     * it, so they throw until that call has run.
     */
    lateinit var userManager: Logger
        private set

    /**
     * Created next to userManager; the !! in getNgpLoginConfiguration and AuthFailureError(status)
     * throws if that has not happened yet.
     */
    private var ngpLoginAgent: valueOf? = null

    /**
     * Each of these agents is looked up from a_() on first use and then cached; the !! makes that
     * first access throw if a_() has no such agent.
     */
    private val loggingAgent: com.netflix.mediaclient.service.logging.ParseError by lazy {
        a_().AuthFailureError(com.netflix.mediaclient.service.logging.ParseError::class.java)!!
    }
    private val mslAgent: com.netflix.mediaclient.service.msl.MslAgentImpl by lazy {
        a_().AuthFailureError(com.netflix.mediaclient.service.msl.MslAgentImpl::class.java)!!
    }
    private val deviceAuthAgent: DeviceAuthAgent by lazy {
        a_().AuthFailureError(DeviceAuthAgent::class.java)!!
    }
    /**
     * A one-shot flag: markUserDataForDeletion sets it and oneTimeDeleteUserData consumes it.
     */
    private var shouldDeleteUserData: Boolean = false

    fun markUserDataForDeletion(delete: Boolean) {
        shouldDeleteUserData = delete
    }

    override fun a_(): com.netflix.mediaclient.service.ParseError {
        return super.a_()
    }

    override fun NetworkError(agentRepository: com.netflix.mediaclient.service.ParseError) {
        super.NetworkError(agentRepository)
        // Nothing else assigns these two fields; they are built after the superclass setup has
        // received the repository.
        userManager = Logger(NetworkError(), b_(), agentRepository)
        ngpLoginAgent = com.netflix.mediaclient.service.user.valueOf(c_(), mslAgent)
    }

    /**
     * Returns a ProfileCredentialRegistry only when
     * removeIfExclusiveContext.AuthFailureError(profileId) is false and
     * mslAgent.JSONException(profileId) is true. Every other case, including a rejected profileId,
     * yields null.
     */
    override fun getMSLUserCredentialRegistry(profileId: String?): MSLUserCredentialRegistry? {
        val mslAgent = this.mslAgent
        if (removeIfExclusiveContext.AuthFailureError(profileId)) {
            return null
        }
        if (mslAgent.JSONException(profileId)) {
            Log.AuthFailureError("CredentialsHelper", "MSL store know for profile %s", profileId)
            return ProfileCredentialRegistry(profileId)
        } else {
            Log.NoConnectionError("CredentialsHelper", "MSL store does not know for profile %s", profileId)
        }
        return null
    }

    /**
     * Read-and-clear: the first call after markUserDataForDeletion(true) returns true and resets
     * the flag, so every later call returns false until the flag is set again.
     */
    override fun oneTimeDeleteUserData(): Boolean {
        val isDeleted = shouldDeleteUserData
        if (isDeleted) {
            this.shouldDeleteUserData = false
        }
        return isDeleted
    }

    override fun AuthFailureError(): String {
        return "user"
    }

    /**
     * After JSONException(status), ngpLoginAgent.JSONException() runs only when
     * mslAgent.JSONException returns false for the current profile GUID, which is null when there
     * is no current profile.
     */
    override fun AuthFailureError(status: Status) {
        Log.NetworkError(TAG, "Initialization was success: ${status.AuthFailureError()}")
        JSONException(status)
        if (!mslAgent.JSONException(getCurrentProfileGuid())) {
            ngpLoginAgent!!.JSONException()
        }
    }

    /**
     * sSOTokenManager is assigned before anything else. Then userManager.NetworkError() runs, and
     * last this agent is passed to ParseError on the object built from a_() and userManager.
     */
    @Throws(org.json.JSONException::class)
    override fun eventAdded() {
        sSOTokenManager = TimeoutError(c_(), a_())
        com.netflix.mediaclient.a.`Request$ResourceLocationType`.NetworkError(c_(), deviceAuthAgent.ServerError())
        userManager.NetworkError()
        com.netflix.mediaclient.service.user.b.JSONException.AuthFailureError(a_(), userManager).ParseError(this)
    }

    /**
     * Returns an array of profiles of the currently logged in user, or null if there isn't one.
     */
    override fun getAllProfiles(): Array<UserProfile>? =
        userManager.valueOf()?.toTypedArray()

    /**
     * Null when userManager has no current profile, and getCurrentProfileGuid is then null too.
     */
    override fun getCurrentProfile(): UserProfile? = userManager.NoConnectionError()

    override fun getCurrentProfileGuid(): String? = getCurrentProfile()?.profileGuid

    /**
     * Uses the current profile's primaryLanguage when removeIfExclusiveContext.NoConnectionError
     * accepts it. With no profile, or a rejected language, it falls back to the value read through
     * com.netflix.msl.client.j for c_().
     */
    override fun getCurrentAppLanguage(): String =
        userManager.NoConnectionError()?.takeIf { removeIfExclusiveContext.NoConnectionError(it.primaryLanguage) }?.primaryLanguage
            ?: com.netflix.msl.client.j.AuthFailureError.JSONException(c_()).NoConnectionError().AuthFailureError()

    override fun isCurrentProfileActivated(): Boolean {
        return userManager.send()
    }

    /**
     * Every state other than NotSignedIn counts as logged in.
     */
    override fun isUserLoggedIn(): Boolean {
        return userManager.ServerError() != UserAgent.UserState.NotSignedIn
    }

    override fun getUserState(): UserAgent.UserState {
        return userManager.ServerError()
    }

    override fun getNgpLoginConfiguration(callback: UserAgent.NgpLoginConfigCallback) {
        ngpLoginAgent!!.NetworkError(callback)
    }

    /**
     * When `Request$ResourceLocationType`() is true, the callback gets false at once and the store
     * is never read. Otherwise isResponseValid accepts only a non-null blob whose writer differs
     * from this app's package name, so a blob this app wrote itself is rejected.
     */
    override fun performSharedLogoutCheck(callback: UserAgent.SharedLogoutCheckCallback) {
        val agent = a_()
            .AuthFailureError(com.netflix.mediaclient.service.a.ParseError::class.java)!!
        if (agent.`Request$ResourceLocationType`()) {
            Log.ParseError(TAG, "performSharedLogoutCheck:: disabled")
            callback.onSharedLogoutCheckDone(false)
            return
        }
        a_().ParseError().readLogoutStore(object : NgpStoreApi.NetworkError<NgpStoreApi.LogoutStoreBlob> {
            override fun isResponseValid(logoutStoreBlob: NgpStoreApi.LogoutStoreBlob?): Boolean =
                logoutStoreBlob != null && c_().packageName != logoutStoreBlob.writer

            override fun onNgpStoreReadDone(logoutStoreBlob: NgpStoreApi.LogoutStoreBlob?) {
                // canSendEvent.NetworkError turns the blob into a boolean; a false result is
                // logged, and either way canSendEvent.ParseError answers the callback with b_().
                val isLoggedOutByOtherApp = canSendEvent.NetworkError(c_(), logoutStoreBlob)
                if (!isLoggedOutByOtherApp) {
                    Log.ParseError(TAG, "${c_().packageName} onNgpStoreReadDone logoutStore is null")
                }
                canSendEvent.ParseError(b_(), isLoggedOutByOtherApp, callback)
            }
        })
    }

    /**
     * The unchecked cast throws if userManager.AuthFailureError() returns anything that is not an
     * MSLUserCredentialRegistry.
     */
    override fun getMSLUserCredentialRegistry(): MSLUserCredentialRegistry =
        userManager.AuthFailureError() as MSLUserCredentialRegistry

    override fun addListener(listener: UserStatusListener) {
        statusListeners.add(listener)
    }

    override fun removeListener(listener: UserStatusListener) {
        statusListeners.remove(listener)
    }

    /**
     * The sSOTokenManager step runs even when checkCanLogout then refuses. Unlike performLogout,
     * the request starts with a null listener and nothing waits for it: the flag is cleared and
     * doLogout(MSL) runs right after the request is sent.
     */
    override fun requestMslLogout() {
        sSOTokenManager.NoConnectionError("requestMslLogout")
        Log.NetworkError(TAG, "performMslLogout")
        if (checkCanLogout(null)) {
            return
        }
        com.netflix.mediaclient.service.ServerError.ParseError(UserAgent.LogoutReason.MSL.JSONException())
        LogoutCredentials(
            getMSLUserCredentialRegistry().ParseError(),
            null,
            userManager.AuthFailureError() as MSLUserCredentialRegistry
        )
        com.netflix.mediaclient.service.user.d.AuthFailureError(NoConnectionError(), null).NetworkError()
        Log.NetworkError(TAG, "Logout is required by backend, not waiting for logout response")
        logoutInProgressAtomic.set(false)
        doLogout(UserAgent.LogoutReason.MSL)
    }

    @Synchronized override fun logoutUser(callback: UserAgentCallback?) {
        performLogout(UserAgent.LogoutReason.UserInitiated, callback)
    }

    /**
     * Returns silently, with no logout and nothing else called, when
     * `Request$ResourceLocationType`() is true.
     */
    @Synchronized override fun requestSharedLogout() {
        val agent = a_().AuthFailureError(com.netflix.mediaclient.service.a.ParseError::class.java)!!
        if (agent.`Request$ResourceLocationType`()) {
            Log.ParseError(TAG, "requestSharedLogout disabled")
            return
        }
        performLogout(UserAgent.LogoutReason.SharedLogout, null)
    }

    @Synchronized override fun requestNgpAccessLogout(
        logoutReason: UserAgent.LogoutReason,
        callback: UserAgentCallback?
    ) {
        performLogout(logoutReason, callback)
    }

    @Synchronized private fun performLogout(
        logoutReason: UserAgent.LogoutReason,
        callback: UserAgentCallback?
    ) {
        Log.NetworkError(TAG, "logoutUser: logoutReason=$logoutReason")
        // SharedLogout skips this step. For every other reason sSOTokenManager.NoConnectionError
        // runs before checkCanLogout, so it happens even if the logout is then refused.
        if (logoutReason != UserAgent.LogoutReason.SharedLogout) {
            Log.NetworkError(TAG, "${d_()} performClientLogout: deleteSsoToken")
            sSOTokenManager.NoConnectionError("performClientLogout")
        }
        if (checkCanLogout(callback)) {
            return
        }
        com.netflix.mediaclient.service.ServerError.ParseError(logoutReason.JSONException())
        LogoutCredentials(
            getMSLUserCredentialRegistry().ParseError(),
            null,
            userManager.AuthFailureError() as MSLUserCredentialRegistry
        )
        com.netflix.mediaclient.service.user.d.AuthFailureError(NoConnectionError(), object : com.netflix.mediaclient.service.user.d.AuthFailureError.ParseError {
            // Runs when the backend answers. The flag is cleared and doLogout runs whether res
            // reports success or not, and a non-null callback always receives
            // ParseError.ParseError.
            override fun onLogoutRequestDone(message: String?, res: Status) {
                logoutInProgressAtomic.set(false)
                if (res.AuthFailureError()) {
                    Log.NetworkError(TAG, "Logout was user initiated and it was successfully registered with backend, clear user data...")
                } else {
                    Log.JSONException(TAG, "Logout was user initiated and it was NOT successfully registered with backend, clear user data...")
                }
                doLogout(logoutReason)
                if (callback != null) {
                    callback.onLogoutComplete(com.netflix.mediaclient.android.app.ParseError.ParseError as Status, null)
                }
            }
        }).NetworkError()
    }

    /**
     * Returns true when the caller must stop, after the callback has been answered. That happens
     * when valueOf() is false, which also logs an identity ErrorOccurred built from dumpEvent,
     * when no user is logged in, or when a logout is pending. getAndSet claims the flag
     * atomically, so of two concurrent callers only the first gets false.
     */
    @Synchronized private fun checkCanLogout(callback: UserAgentCallback?): Boolean {
        if (!valueOf()) {
            Log.JSONException(TAG, "Can't log user out because agent has not been initialized!")
            val statusError = com.netflix.mediaclient.android.app.ParseError.dumpEvent as Status
            com.netflix.cl.Logger.logEvent(ErrorOccurred(
                ErrorType.identity,
                ErrorDetails(
                    statusError.NoConnectionError().AuthFailureError().toString(),
                    statusError.NoConnectionError().name, null, null, null
                )
            ))
            callback?.onLogoutComplete(statusError, null)
            return true
        }
        if (!isUserLoggedIn()) {
            Log.JSONException(TAG, "User is already signed out")
            callback?.onLogoutComplete(com.netflix.mediaclient.android.app.ParseError.ParseError as Status, null)
            return true
        }
        if (logoutInProgressAtomic.getAndSet(true)) {
            Log.JSONException(TAG, "Logout is in progress... No need to try new one before we complete current request")
            callback?.onLogoutComplete(com.netflix.mediaclient.android.app.ParseError.ParseError as Status, null)
            return true
        }
        return false
    }

    /**
     * SignedOut is logged before logging is reinitialized. The listeners get the reason only after
     * every other step, including userManager.Request() and GamesMenuPopupWindow.reset().
     */
    private fun doLogout(logoutReason: UserAgent.LogoutReason) {
        com.netflix.cl.Logger.logEvent(SignedOut())
        // Reinitialize the logging agent.
        scheduleLoggingReinit()

        com.netflix.msl.client.j.AuthFailureError.JSONException(c_()).ParseError()
        userManager.NoConnectionError(logoutReason)
        mslAgent.values()
        // This lookup has no !!, so with no such agent the VolleyError step is simply skipped.
        val offlineAgent = a_().AuthFailureError(com.netflix.nfgsdk.internal.j.ParseError::class.java)
        if (offlineAgent != null) {
            Log.NetworkError(TAG, "doLogout clearing offline token")
            offlineAgent.VolleyError()
        }
        userManager.Request()
        GamesMenuPopupWindow.reset()
        start.NoConnectionError(b_(), statusListeners, logoutReason)
    }

    fun reinitUserManager() {
        userManager.Request()
    }

    /**
     * The reinit runs inline when removeContext.NoConnectionError() is true, and a failure there
     * propagates to doLogout's caller. Otherwise it is posted to b_(), and any Throwable it throws
     * is only logged.
     */
    private fun scheduleLoggingReinit() {
        if (removeContext.NoConnectionError()) {
            loggingAgent.Request()
            return
        } else {
            b_().post {
                try {
                    loggingAgent.Request()
                } catch (e: Throwable) {
                    Log.ParseError(TAG, e, "Failed log re-init!")
                }
            }
        }
    }

    override fun selectProfile(profileId: String?, pin: String?, selectProfileCallback: UserAgentCallback?) {
        Log.NetworkError(TAG, "selectProfile $profileId")
        val looper = b_()
        val mslAgent = mslAgent
        val loggingAgent = loggingAgent

        // EventSender is chosen when values.AuthFailureError(c_()) is true, and the eventAdded
        // workflow otherwise. Both get the same four arguments and then the same profileId, pin
        // and callback.
        val profileWorkflow = if (com.netflix.mediaclient.util.values.AuthFailureError(c_())) {
            EventSender(looper, this, mslAgent, loggingAgent)
        } else {
            com.netflix.mediaclient.service.user.eventAdded(looper, this, mslAgent, loggingAgent)
        }
        profileWorkflow.NetworkError(profileId, pin, selectProfileCallback)
    }

    override fun setPreferredLanguage(language: String?) {
        // No-op.
    }

    override fun refreshProfiles(callback: RefreshAccountWorkflow.RefreshAccountCallback?) {
        Log.NetworkError(TAG, "refreshProfiles")
        RefreshAccountWorkflow(this).AuthFailureError(callback, false)
    }

    override fun loginUser(loginParams: LoginParams, callback: UserAgentCallback) {
        Log.NetworkError(TAG, "loginUser activateAccByEmailPassword")
        // Clearing logoutInProgressAtomic here means a logout still waiting on the backend no
        // longer blocks a later logout attempt.
        val context = c_()
        // log in user with email/password.
        com.netflix.mediaclient.util.removeExclusiveContext.AuthFailureError(context, PREF_NGP_LOGOUT_SERVICED_TIME,
            System.currentTimeMillis())
        com.netflix.mediaclient.util.removeExclusiveContext.NoConnectionError(context)
        logoutInProgressAtomic.set(false)
        values(b_(), this, mslAgent)
            .ParseError(loginParams, object : values.ParseError {
                override fun onPasswordLoginComplete(status: Status?) {
                    Log.NetworkError(TAG, "onPasswordLoginComplete status=$status")
                    // A null status fails the check below, so listeners are not told; the caller's
                    // callback still receives it through canSendEvent.NetworkError.
                    canSendEvent.NetworkError(b_(), status, userManager.ParseError(), callback)
                    // Listeners are notified after the caller's callback, of a successful login only.
                    if (status?.AuthFailureError() == true) {
                        start.AuthFailureError(b_(), statusListeners)
                    }
                }
            })
    }

    /**
     * Records the serviced time the same way as loginUser but leaves logoutInProgressAtomic
     * unchanged. When agent.Request() is true the SSO flow is skipped and the password UI is shown
     * instead.
     */
    override fun startSsoFlow() {
        val context = c_()
        com.netflix.mediaclient.util.removeExclusiveContext.AuthFailureError(context, PREF_NGP_LOGOUT_SERVICED_TIME,
            System.currentTimeMillis())
        com.netflix.mediaclient.util.removeExclusiveContext.NoConnectionError(context)
        val agent = a_().AuthFailureError(com.netflix.mediaclient.service.a.ParseError::class.java)!!
        if (agent.Request()) {
            Log.ParseError(TAG, "startSsoFlow sso flow disabled.")
            NetworkError().valueOf().showLoginPasswordUi()
            return
        }
        Request(b_(), this, mslAgent,
            a_().ParseError())
            .AuthFailureError { status ->
                Log.NetworkError(TAG, "onSsoLoginComplete $status")
                // A successful status shows the profile gate with ssoTokenSignIn. The three
                // SSO-token codes, such as SIGNIN_NO_SSO_TOKEN, fall back to the password UI, and
                // any other failure opens the error activity for that status.
                when {
                    status.AuthFailureError() -> NetworkError().valueOf().showProfileGate(ProfileGateReason.ssoTokenSignIn)
                    status.NoConnectionError() == StatusCode.SIGNIN_NO_SSO_TOKEN ||
                        status.NoConnectionError() == StatusCode.CONSUME_SSO_TOKEN_FAILURE ||
                        status.NoConnectionError() == StatusCode.CONSUME_SSO_TOKEN_INVALID ->
                        NetworkError().valueOf().showLoginPasswordUi()
                    else -> {
                        NetworkError().valueOf().launchErrorActivityForStatus(status)
                    }
                }
            }
    }

    override fun onGamerAccessTokenRenewed(accessToken: String?) {
        // The token is stored only when removeIfExclusiveContext.NoConnectionError accepts it and
        // a current profile exists. That profile object is changed in place and then passed back
        // to userManager.NoConnectionError.
        if (removeIfExclusiveContext.NoConnectionError(accessToken)) {
            getCurrentProfile()?.let {
                Log.ParseError(TAG, "onGamerAccessTokenRenewed updating gamerAccessToken")
                it.gamerAccessToken = accessToken
                userManager.NoConnectionError(it)
            }
        }
    }

    companion object {
        private const val TAG = "nf_userAgent"
        /**
         * Written with System.currentTimeMillis() at the start of both password login and the SSO
         * flow.
         */
        private const val PREF_NGP_LOGOUT_SERVICED_TIME = "pref_ngp_logout_serviced_time"
    }
}
