package com.netflix.mediaclient.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.play.core.splitcompat.SplitCompat
import com.netflix.android.api.netflixsdk.NetflixSdkProvider
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.d.ParseError
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.b.eventAdded
import com.netflix.mediaclient.service.error.AlertDialogDescriptor
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.widget.AlertDialogFactory
import com.netflix.mediaclient.ui.widget.UpdateDialog
import com.netflix.mediaclient.util.JSONException
import com.netflix.mediaclient.util.l10n.NoConnectionError
import com.netflix.mediaclient.util.l10n.UserLocale
import com.netflix.mediaclient.util.removeContext
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.msl.client.j.AuthFailureError
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.NetflixSdkImpl
import com.netflix.nfgsdk.internal.UserAuthChecker

import java.util.Locale

/**
 * Base class for Netflix activities. It provides:
 *
 * 1. Utility method for working with dialogs.
 * 2. App termination.
 * 3. Auth re-check after returning from the store.
 * 4. Utility method for displaying AlertDialogs and handling errors.
 *
 * @see NetflixActivityStateManager
 */
abstract class NetflixActivity : AppCompatActivity(), ParseError {

  /**
   * Set true by goPlayStoreAndCheckAuth and cleared when doCheckAuth finishes the activity.
   */
  private var shouldCheckAuth = false
  /** The current dialog in view.  */
  private var currentDialog: Dialog? = null
  /** Lock used to synchronize adding/removing dialogs.  */
  private val dialogLock = Any()
  /** The handler used to handle mainthread. */
  private var handler: Handler? = null

  /** Activity name reported to [NetflixActivityStateManager]. */
  abstract fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName

  private fun getAppLocale(baseOrLocaleContext: Context): Locale? {
    // Without a platform there is no user locale, and null is returned.
    return if (NetflixPlatformProvider.netflixPlatform != null) {
      val userLocale: UserLocale =
        AuthFailureError.JSONException(baseOrLocaleContext)
          .NoConnectionError()
      val locale: Locale? = userLocale.JSONException()
      locale
    } else {
      Log.NoConnectionError("netflixActivity", "netflix platform is null")
      null
    }
  }

  override fun applyOverrideConfiguration(configuration: Configuration) {
    var updatedConfig = configuration
    // Every override, including the one from attachBaseContext, has the app locale merged in; the
    // locale is null when no platform exists.
    updatedConfig = NoConnectionError.NoConnectionError(updatedConfig, getAppLocale(baseContext))
    Log.NetworkError(
      "netflixActivity",
      "Applying updated config:$updatedConfig"
    )
    super.applyOverrideConfiguration(updatedConfig)
  }

  override fun attachBaseContext(baseContext: Context) {
    // Android requires applyOverrideConfiguration before any use of getResources or getAssets, so
    // the locale override is applied right after attaching.
    super.attachBaseContext(baseContext)
    // Attach the app locale to the configuration.
    val updatedConfig =
      NoConnectionError.NoConnectionError(Configuration(), getAppLocale(baseContext))
    // Make sure our configuration changes take effect!
    applyOverrideConfiguration(updatedConfig)
    try {
      // Errors are logged and not rethrown, so a failed split install does not stop the activity
      // from attaching.
      SplitCompat.install(this)
    } catch (e: Throwable) {
      Log.ParseError("netflixActivity", e, "SplitCompat install failed.")
    }
  }

  /**
   * Add dialog to the view. Only one dialog in view at a time.
   *
   * @param builder the dialog builder
   */
  fun displayDialog(builder: UpdateDialog.Builder?): Dialog? {
    // Returns null with no dialog built when there is no builder or the activity is finishing or
    // destroyed.
    if (builder == null || isFinishing) {
      return null
    }
    if (isDestroyed) {
      return null
    }

    synchronized(dialogLock) {
      val dialog = builder.create()

      // Remove old if present.
      if (currentDialog != null) {
        // Only one dialog is tracked at a time, so the previous one is dismissed before being
        // replaced.
        currentDialog!!.dismiss()
      }

      // Make non focusable
      dialog.window!!.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      )
      // Hide navigation and action bars before showing dialog to prevent from "jumping" UI.
      com.netflix.mediaclient.util.NoConnectionError.AuthFailureError(dialog)
      dialog.show()
      // Copies the activity's current system UI flags so the dialog window uses the same ones.
      dialog.window!!.decorView.systemUiVisibility = window.decorView.systemUiVisibility
      // Make the dialog focusable again.
      dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
      // Remember the dialog in view.
      currentDialog = dialog

      return dialog
    }
  }

  /**
   * Display a dialog with "Unknown Error" and the provided message.
   *
   * @param message the description for the error
   * @param posButtonHandler runnable taking user to the appropriate setting
   */
  fun displayServiceAgentDialog(
    message: String?,
    posButtonHandler: Runnable?,
    cancellable: Boolean
  ) {
    displayServiceAgentDialog(
      getString(R.string.error_login_failure_unknown_title),
      message,
      posButtonHandler,
      cancellable
    )
  }

  /**
   * Display a dialog with given title and message.
   *
   * @param title the title for the dialog
   * @param message the description for the error
   * @param posButtonHandler runnable taking user to the appropriate setting
   */
  fun displayServiceAgentDialog(
    title: String?,
    message: String?,
    posButtonHandler: Runnable?,
    cancellable: Boolean
  ) {
    displayServiceAgentDialog(
      title,
      message,
      getString(R.string.label_ok),
      posButtonHandler,
      cancellable
    )
  }

  /**
   * Display a dialog with two option ctas, given title and message.
   *
   * @param title the title for the dialog
   * @param message the description for the error
   * @param cta1 first CTA string associated with the dialog action
   * @param cta2 second CTA string associated with the dialog action
   * @param posButtonHandler runnable associated with the first CTA's action
   * @param negButtonHandler runnable associated with the second CTA's action
   */
  fun displayServiceAgentDialog(
    title: String?,
    message: String?,
    cta1: String?,
    posButtonHandler: Runnable?,
    cta2: String?,
    negButtonHandler: Runnable?,
    cancellable: Boolean
  ) {
    // Returns silently, with no dialog, once the activity is finishing or destroyed.
    if (isFinishing || isDestroyed) {
      return
    }
    val dialog: AlertDialogDescriptor
    // With no second CTA a one-button descriptor is used, and negButtonHandler is ignored.
    if (cta2 != null) {
      dialog = AlertDialogFactory.TwoButtonAlertDialogDescriptor(
        title,
        message,
        cta1,
        posButtonHandler,
        cta2,
        negButtonHandler
      )
    } else {
      dialog = AlertDialogDescriptor(
        title, message, cta1, posButtonHandler
      )
    }
    val builder = AlertDialogFactory.createDialog(this, handler, dialog)
    builder.setCancelable(cancellable)
    displayDialog(builder)
  }

  /**
   * Display a dialog with one cta button, given title and message.
   *
   * @param title the title for the dialog
   * @param message the description for the error
   * @param cta the CTA string associated with the dialog action.
   * @param posButtonHandler the runnable associated with the action of the cta
   */
  fun displayServiceAgentDialog(
    title: String?,
    message: String?,
    cta: String?,
    posButtonHandler: Runnable?,
    cancellable: Boolean
  ) {
    displayServiceAgentDialog(
      title,
      message,
      cta,
      posButtonHandler,
      null,
      null,
      cancellable
    )
  }

  protected fun doCheckAuth() {
    val component =
      NetflixSdkProvider
        .createNetflixSdkComponentProvider(this)
        .netflixSdk
    val request = component as NetflixSdkImpl
    request.JSONException(object : UserAuthChecker.CheckAuthCallback {
      override fun onCheckUserAuth(statusCode: StatusCode, logReason: String) {
        // Only a status for which NetworkError() is false clears the flag and finishes; otherwise
        // the flag stays set and the next restart checks again.
        if (!statusCode.isError()) {
          shouldCheckAuth = false
          finish()
        }
      }
    })
  }

  override fun finish() {
    super.finish()
    // Reported after super.finish(); killApp also goes through this path, so the state manager
    // hears of that finish too.
    NetflixActivityStateManager.onNetflixActivityExplicitFinish(getNetflixActivityName())
  }

  /**
   * Open this app in the store and check auth again on return.
   * Kills the app if the store is not available.
   */
  protected fun goPlayStoreAndCheckAuth() {
    val intent = com.netflix.mediaclient.util.ParseError.NoConnectionError(this, packageName)
    if (intent != null) {
      // The store is opened in a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      try {
        startActivity(intent)
      } catch (error: ActivityNotFoundException) {
        Log.ParseError(
          "netflixActivity",
          "Failed to start store Activity! $error "
        )
      } finally {
        // Set in finally, so even when the store activity fails to start, the next onRestart runs
        // an auth check.
        shouldCheckAuth = true
      }
    } else {
      Log.ParseError(
        "netflixActivity",
        "PlayStore not available, don't allow expired app."
      )
      // With no store intent the app is finished and killed.
      killApp("Game update required")
    }
  }

  /**
   * Handles errors for the streaming service agent. Shows the error dialog
   * matching [statusP] and logs it. Some statuses return without a dialog.
   */
  fun handleErrors(statusP: Status?) {
    // A null status falls back to addContext, so the branches below always have a status.
    val status = statusP ?: com.netflix.mediaclient.android.app.ParseError.addContext
    var title: String
    var message: String
    var cta1: String? =
      getString(R.string.label_ok)
    var cta1Runnable: Runnable? = null
    var cta2: String? = null
    // The shown code is either the status code itself or its AuthFailureError() form, depending on
    // the flag.
    val errorCode = if (JSONException.AuthFailureError) {
      status.NoConnectionError().toString()
    } else {
      status.NoConnectionError().AuthFailureError().toString()
    }
    val supportCode = removeIfExclusiveContext.ParseError

    // Network errors keep the plain OK button with no action.
    if (eventAdded.ParseError(status.NoConnectionError())) {
      title = getString(R.string.error_no_network_title)
      message =
        getString(R.string.error_no_network_message) + supportCode +
          getString(R.string.error_code, errorCode)
    } else if (com.netflix.mediaclient.android.app.ParseError.endSession == status) {
      // This status returns with no dialog and no logged event.
      return
    } else if (com.netflix.mediaclient.android.app.ParseError.resetState == status) {
      title = getString(R.string.error_incorrect_password_title)
      message =
        getString(R.string.error_incorrect_password_message) + supportCode +
          getString(R.string.error_code, errorCode)
      cta1 =
        getString(R.string.error_cta_reset_password)
      cta1Runnable = Runnable {
        // go to web URL
        val helpIntent = Intent(Intent.ACTION_VIEW, LoginDialogFragment.LOGIN_HELP_URL)
        // Checked first, so nothing is started when no app can handle the help URL.
        if (helpIntent.resolveActivity(packageManager) != null) {
          startActivity(helpIntent)
        }
      }
      // The second button gets no handler, since null is passed for it below.
      cta2 =
        getString(R.string.error_cta_try_again)
    } else if (com.netflix.mediaclient.android.app.ParseError.dumpExlusiveSessions == status) {
      title = getString(R.string.error_login_throttling_title)
      message =
        getString(R.string.error_login_throttling_message) + supportCode +
          getString(R.string.error_code, errorCode)
      cta1Runnable = null
      cta2 = null
    } else if (com.netflix.mediaclient.android.app.ParseError.setEventSender == status) {
      title = getString(R.string.error_not_eligible_games_title)
      message =
        getString(R.string.error_not_eligible_games_message) + supportCode +
          getString(R.string.error_code, errorCode)
      cta1Runnable = null
      cta2 = null
    } else if (com.netflix.mediaclient.android.app.ParseError.cancelSession == status) {
      // This status also returns with no dialog and no logged event.
      return
    } else if (com.netflix.mediaclient.android.app.ParseError.isDisabled == status) {
      title = getString(R.string.error_game_update_title)
      message =
        getString(R.string.error_game_update_message) + supportCode +
          getString(R.string.error_code, errorCode)
      cta1 =
        getString(R.string.error_game_update_cta)
      // go to play store and check auth
      cta1Runnable = Runnable { goPlayStoreAndCheckAuth() }
      cta2 = null
    } else {
      // other errors
      title = getString(R.string.error_login_failure_unknown_title)
      message =
        getString(R.string.error_login_failure_unknown_message) + supportCode +
          getString(R.string.error_code, errorCode)
      cta1Runnable = null
      cta2 = null
    }

    // Not cancellable, so the dialog can only be closed with one of its buttons.
    displayServiceAgentDialog(
      title,
      message,
      cta1,
      cta1Runnable,
      cta2,
      null,
      false
    )

    // Logged for every status except the two that return early, always with the password auth
    // type.
    Logger.logEvent(
      SignedInFailedWithErrors(
        ErrorDetails(
          status.NoConnectionError().AuthFailureError().toString(),
          status.NoConnectionError().name,
          true,
          null,
          null
        ),
        AuthType.password
      )
    )
  }

  /**
   * Finishes this activity and kills the app.
   */
  fun killApp(reason: String) {
    Log.ParseError("netflixActivity", "killApp: $reason")
    finish()
    // Give the builtin finish call some time to proceed, then kill the app directly.
    removeContext.NetworkError.postDelayed(
      Runnable {
        Log.ParseError(
          "netflixActivity",
          "killing App now."
        )
        JSONException.ParseError(application)
      },
      200
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // onCreate keeps going after finish(), so the handler and registrations below still run.
    if (NetflixPlatformProvider.netflixPlatform == null) {
      Log.NoConnectionError(
        "netflixActivity",
        "SDK is not created, stop activity and redirecting to launcher."
      )
      val intent: Intent? = com.netflix.mediaclient.util.AuthFailureError.ParseError(this)
      if (intent != null) {
        Log.NetworkError(
          "netflixActivity",
          "Starting hosting app main activity..."
        )
        startActivity(intent)
      }
      finish()
    }
    // Dialogs built before this point get a null handler.
    handler = Handler()
    com.netflix.mediaclient.d.AuthFailureError.AuthFailureError.JSONException(this)
    NetflixActivityStateManager.onNetflixActivityCreate(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Dismissed and cleared so the dialog window does not outlive the activity.
    com.netflix.mediaclient.d.AuthFailureError.AuthFailureError.AuthFailureError(this)
    // dismiss dialog
    if (currentDialog != null) {
      currentDialog!!.dismiss()
      currentDialog = null
    }
  }

  override fun onRestart() {
    super.onRestart()
    // Auth is re-checked only after a trip to the store has set the flag in
    // goPlayStoreAndCheckAuth.
    if (shouldCheckAuth) {
      doCheckAuth()
    }
  }

  override fun onStart() {
    super.onStart()
    NetflixActivityStateManager.onNetflixActivityStart(this)
  }

  override fun onStop() {
    super.onStop()
    NetflixActivityStateManager.onNetflixActivityStop(this)
  }

  companion object
}
