/*
 * Implements NetflixSdk on top of a NetflixPlatform that the constructor builds from the
 * GameAppContext, after reading a manifest flag and setting up logging. checkUserAuth drives the
 * main flow: it registers a platform callback and calls netflixPlatform.valueOf(). The success
 * callback stores the UserAgent and game session, attaches a user status listener once, and runs
 * the auth check. Logout, profile change and a passing auth check can each rebuild sdkState with
 * NfgSdkHelper.withProfile and push it to stateListener, whose event handler is set through
 * values. The other overrides forward breadcrumbs, exceptions, events, locale and menu requests to
 * logging and GameAppContext helpers.
 */
package com.netflix.nfgsdk.internal

import android.app.Activity
import android.content.pm.PackageManager

import com.netflix.android.api.common.CrashReporterConfig
import com.netflix.android.api.events.NetflixSdkEventHandler
import com.netflix.android.api.netflixsdk.Locale
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.android.api.netflixsdk.NetflixSdkState
import com.netflix.cl.Logger
import com.netflix.cl.model.context.game.GameTextLocale
import com.netflix.cl.model.event.discrete.game.PlayerStateRequested
import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.util.init

class NetflixSdkImpl(private val gameAppContext: GameAppContext) : NetflixSdk {
    /**
     * Null until the platform's success callback runs; showNetflixMenu passes it on even while it
     * is still null.
     */
    internal var userAgent: UserAgent? = null

    private val netflixPlatform: NetflixPlatform

    /**
     * Built from netflixPlatform in init and handed every new sdkState.
     */
    private val stateListener: com.netflix.nfgsdk.internal.valueOf
    /**
     * Never mutated in place: each update replaces it with withProfile's result, which receives
     * the previous state.
     */
    private var sdkState: NetflixSdkState
    /**
     * Null until the success callback fetches it from the platform; the auth check needs it
     * non-null.
     */
    private var gameSession: com.netflix.nfgsdk.internal.f.AuthFailureError? = null

    /**
     * checkUserAuth registers a new callback on every call, so this flag keeps the
     * UserStatusListener from being added more than once; without it, each extra call would add
     * another listener and repeat every state notification.
     */
    private var listenerPending = true

    init {
        com.netflix.mediaclient.service.a.valueOf.JSONException().JSONException(gameAppContext.JSONException())

        // Reads the app's manifest meta-data; a missing package is handled the same way as the
        // flag being set, by calling NetworkError.NetworkError().
        try {
            val meta = gameAppContext.JSONException().packageManager.getApplicationInfo(
                gameAppContext.JSONException().packageName,
                PackageManager.GET_META_DATA).metaData
            // metaData is null when the app declares no meta-data, and the flag then counts as
            // false.
            if (meta != null) {
                val disableLogs = meta.getBoolean("com.netflix.nfgsdk.ngpDisableLogs", false)
                if (disableLogs) {
                    NetworkError.NetworkError()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            NetworkError.NetworkError()
        }

        if (NetworkError.valueOf()) {
            getSdkVersion()
        }

        AutomationUtils.logPreferences(gameAppContext.JSONException())

        val context = gameAppContext.JSONException()
        com.netflix.mediaclient.service.d.ClientLogging.values(com.netflix.mediaclient.service.d.c.JSONException(context))
        // stateListener is built from netflixPlatform, so the platform must be created first.
        netflixPlatform = NetflixPlatformProvider.createNetflixPlatform(gameAppContext)
        stateListener = com.netflix.nfgsdk.internal.valueOf(netflixPlatform)
        // Starts with both values null; withProfile fills them once a UserAgent exists.
        sdkState = NetflixSdkState(null, null)
    }

    /**
     * Each call registers a fresh callback, so the success path (storing userAgent and
     * gameSession, then the auth check) runs again for every call.
     */
    override fun checkUserAuth(activity: Activity) {
        if (NetworkError.valueOf()) {
            gameSession?.eventAdded()
        }

        Logger.logEvent(PlayerStateRequested(gameSession?.eventAdded()))
        NetflixActivityStateManager.onCheckUserAuth(activity)
        netflixPlatform.AuthFailureError().AuthFailureError().NetworkError(activity)

        netflixPlatform.valueOf(object : com.netflix.mediaclient.service.NoConnectionError {
            override fun JSONException(agent: UserAgent) {
                if (NetworkError.valueOf()) {
                    NetworkError.valueOf("nf_nfgSdk", "onInitialized")
                }
                // the auth flow (JSONException) dereferences userAgent and gameSession with !!, so both must be
                // stored before it runs.
                userAgent = agent
                // Reassigned on every success callback, not only the first one, so the auth check
                // always receives the latest session.
                gameSession =
                    netflixPlatform.AuthFailureError().values(com.netflix.nfgsdk.internal.f.AuthFailureError::class.java)
                if (listenerPending) {
                    listenerPending = false
                    // Seeds sdkState from the agent before any listener event can arrive.
                    sdkState = NfgSdkHelper.withProfile(agent, sdkState)

                    agent.addListener(object : UserStatusListener {
                        override fun onLogin() {}

                        // The menu is hidden first on every logout; a failure there is only
                        // logged, so the state update below still runs.
                        override fun onLogout(reason: UserAgent.LogoutReason) {
                            try {
                                gameAppContext.Request().hideNetflixMenu()
                            } catch (t: Throwable) {
                                NetworkError.AuthFailureError(
                                    "nf_nfgSdk",
                                    t,
                                    "Failed hideNetflixMenu!"
                                )
                            }
                            // An MSL logout is dropped without a state update when the platform
                            // check returns false; every other reason falls through and notifies
                            // stateListener.
                            if (reason == UserAgent.LogoutReason.MSL &&
                                !netflixPlatform.AuthFailureError().valueOf().AuthFailureError()) {
                                if (NetworkError.valueOf()) {
                                    NetworkError.valueOf("nf_nfgSdk", "onLogout not sending logoutReason=%s", reason)
                                }
                                return
                            }

                            NetworkError.valueOf()
                            sdkState = NfgSdkHelper.withProfile(requireNotNull(userAgent) { "You should never call this before userAgent init" }, sdkState)
                            stateListener.onUserStateChange(sdkState)
                        }

                        // Only a true flag triggers a rebuild; a false one is ignored.
                        override fun onProfileChange(b: Boolean) {
                            if (b) {
                                NetworkError.valueOf()
                                sdkState = NfgSdkHelper.withProfile(requireNotNull(userAgent) { "You should never call this before userAgent init" }, sdkState)
                                stateListener.onUserStateChange(sdkState)
                            }
                        }
                    })
                }

                // When this check on the activity is true (it is logged as a destroyed activity),
                // the auth check is skipped, but userAgent, gameSession and the listener stay set.
                if (com.netflix.mediaclient.service.values.AuthFailureError(activity)) {
                    if (NetworkError.valueOf()) {
                        NetworkError.JSONException("nf_nfgSdk", "doAuthCheck:: abort, activity %s destroyed...", activity)
                    }
                    return
                }

                // Routes the auth result to onCheckAuthDone.
                JSONException(object : UserAuthChecker.CheckAuthCallback {
                    override fun onCheckUserAuth(statusCode: StatusCode, logReason: String) = onCheckAuthDone(statusCode, logReason)
                })
                NfgSdkHelper.logDeepLink(activity.intent)
            }

            // Failure callback: it only forwards the status to the game context and leaves
            // userAgent, gameSession and sdkState unchanged.
            override fun valueOf(status: Status) {
                if (NetworkError.valueOf()) {
                    NetworkError.valueOf("nf_nfgSdk", "onInitializationFailed")
                }
                gameAppContext.Request().onSdkInitFailed(status)
            }

            // Only a status for which valueOf() is true refreshes sdkState; any other status is
            // just logged.
            private fun onCheckAuthDone(status: StatusCode, s: String) {
                NetworkError.JSONException("nf_nfgSdk", "onCheckAuthDone %s", s)
                init.AuthFailureError()
                if (status.valueOf()) {
                    NetworkError.valueOf()

                    sdkState = NfgSdkHelper.withProfile(requireNotNull(userAgent) { "You should never call this before userAgent init" }, sdkState)
                    stateListener.onUserStateChange(sdkState)
                }
            }
        })
        // Runs after the callback is registered above.
        netflixPlatform.valueOf()
    }

    /**
     * Runs the auth check (DefaultUserAuthChecker, the one flow the tree holds). It takes userAgent
     * and gameSession, so a call before the init callback has set them throws NullPointerException.
     */
    fun JSONException(handler: UserAuthChecker.CheckAuthCallback) {
        val context = gameAppContext.JSONException()
        // A new checker is created for each call, using the current userAgent and gameSession.
        DefaultUserAuthChecker(context, gameAppContext, netflixPlatform, userAgent!!, gameSession!!)
            .checkUserAuth(handler)
    }

    override fun leaveBreadcrumb(b: String?) {
        // A null breadcrumb is passed through as is.
        com.netflix.mediaclient.service.a.valueOf.JSONException().values(b)
    }

    override fun logHandledException(t: Throwable?) {
        // The same throwable goes to two reporters, this one and ClientLogging.
        com.netflix.mediaclient.service.a.valueOf.JSONException().valueOf(t)
        com.netflix.mediaclient.service.d.ClientLogging.AuthFailureError(t)
    }

    override fun sendCLEvent(key: String?, value: String?) {
        Logger.logEvent(com.netflix.nfgsdk.internal.e.values(key, value))
    }

    /**
     * Same as showNetflixMenu with flags fixed at 2.
     */
    override fun showNetflixAccessButton(activity: Activity) {
        showNetflixMenu(activity, 2)
    }

    /**
     * The activity only reaches the state manager, because the GameAppContext hide call takes no
     * activity.
     */
    override fun hideNetflixAccessButton(activity: Activity) {
        hideNetflixMenu(activity)
    }

    override fun showNetflixMenu(activity: Activity, flags: Int) {
        NetflixActivityStateManager.onCheckUserAuth(activity)
        gameAppContext.Request().createMenuView(userAgent, activity, flags)
    }

    override fun hideNetflixMenu(activity: Activity) {
        NetflixActivityStateManager.onCheckUserAuth(activity)
        gameAppContext.Request().hideNetflixMenu()
    }

    /**
     * Joins the non-null parts as language_country_variant, putting an underscore only between
     * parts that are present. For example, language "en", country null and variant "POSIX" give
     * "en_POSIX", country "US" alone gives "US", and a null locale gives "".
     */
    override fun setLocale(locale: Locale?) {
        val localeStr: String

        if (NetworkError.valueOf()) {
            locale?.language
        }

        if (locale == null) {
            localeStr = ""
        } else {
            var needsSeparator = false
            val sb = StringBuilder()
            if (locale.language != null) {
                sb.append(locale.language)
                needsSeparator = true
            }
            if (locale.country != null) {
                if (needsSeparator) {
                    sb.append("_")
                }
                needsSeparator = true
                sb.append(locale.country)
            }
            if (locale.variant != null) {
                if (needsSeparator) {
                    sb.append("_")
                }
                sb.append(locale.variant)
            }
            localeStr = sb.toString()
        }

        // The locale string becomes logging context rather than being applied to any UI.
        Logger.addContext(GameTextLocale(localeStr))
    }

    /**
     * The config is built from the application context on every call.
     */
    override fun getCrashReporterConfig(): CrashReporterConfig {
        return com.netflix.mediaclient.service.a.valueOf.JSONException().AuthFailureError(
            gameAppContext.JSONException()
        )
    }

    /**
     * Hands the event handler, null included, to stateListener, which receives the state updates.
     */
    fun values(eventHandler: NetflixSdkEventHandler?) {
        stateListener.JSONException(eventHandler)
    }

    fun JSONException(): NetflixPlatform {
        return netflixPlatform
    }

    fun AuthFailureError(): GameAppContext {
        return gameAppContext
    }

    /**
     * A fixed build string.
     */
    override fun getSdkVersion(): String {
        return "0.9.0+2516.d326a6bc"
    }
}
