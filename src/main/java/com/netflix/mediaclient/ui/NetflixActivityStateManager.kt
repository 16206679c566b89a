/*
 * Keeps two pieces of process-wide state for Netflix activities: how many are started, and the
 * name of the one that was last to stop while not finishing. Netflix activities report create,
 * start, stop and explicit finish here, and start and stop also move UiVisibilityManager's
 * counter, so the two counts change together. onCheckUserAuth reads the launch mode once. In
 * single task mode, onAnyActivityStart relaunches the remembered activity when a non-Netflix
 * activity starts, then forgets it. Only activeCount is atomic; the other fields are plain vars.
 */
package com.netflix.mediaclient.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Remembers the last Netflix activity when the Netflix UI goes to the background and restarts it
 * when a non-Netflix activity is started in single task launch mode.
 */
object NetflixActivityStateManager {
  const val TAG = "netflixActivityState"

  /**
   * Set only after a successful lookup, so a NameNotFoundException leaves it false and the next
   * call tries again, while singleTask keeps its default of true.
   */
  private var checked = false
  private var singleTask = true
  private val activeCount = AtomicInteger()
  /**
   * Only onNetflixActivityStop sets this to a real name; create, explicit finish and a restore
   * attempt all reset it to Unknown.
   */
  private var lastActivity = NetflixActivityName.Unknown

  enum class NetflixActivityName {
    SdkAuthActivity,
    SdkErrorActivity,
    MenuActivity,
    IdentityActivity,
    @Suppress("unused")
    ProfilesGateActivity,
    @Suppress("unused")
    ExternalLinkActivity,
    Unknown
  }

  fun isNetflixUiShown() = activeCount.get() > 0

  /**
   * Reads the launch mode of the activity once to decide whether activities get restored.
   */
  fun onCheckUserAuth(activity: Activity) {
    if (checked) return
    try {
      val activityInfo = activity.packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
      Log.ParseError(TAG, "launchMode=${activityInfo.launchMode}")
      singleTask = activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
      checked = true
    } catch (e: PackageManager.NameNotFoundException) {
      Log.AuthFailureError(TAG, e, "onCheckUserAuth")
    }
  }

  fun onAnyActivityStart(activity: Activity) {
    Log.ParseError(TAG, "restoreNetflixActivityIfNeeded $activity $singleTask")
    if (singleTask) {
      if (activity !is NetflixActivity && lastActivity != NetflixActivityName.Unknown) {
        Log.ParseError(TAG, "restoreNetflixActivityIfNeeded will restore $lastActivity")
        // Cleared before anything is started, so the remembered name is used at most once, even
        // when the when falls to its else branch, as it does for ExternalLinkActivity.
        val lastOne = lastActivity
        lastActivity = NetflixActivityName.Unknown
        when (lastOne) {
          NetflixActivityName.SdkAuthActivity -> {
            Log.ParseError(TAG, "restoreNetflixActivityIfNeeded starting SdkAuthActivity")
            SdkAuthActivity.startSdkAuthActivity(activity)
          }
          NetflixActivityName.MenuActivity -> {
            Log.ParseError(TAG, "restoreNetflixActivityIfNeeded starting NetflixMenuSettingsActivity")
            MenuActivity.startMenuSettingsActivity(activity)
          }
          // IdentityActivity has no restore of its own and brings back the profiles gate, as
          // ProfilesGateActivity does.
          NetflixActivityName.IdentityActivity -> {
            Log.ParseError(TAG, "restoreNetflixActivityIfNeeded starting ProfilesGateActivity")
            ProfilesGateActivity.startProfilesGatesActivity(activity)
          }
          NetflixActivityName.ProfilesGateActivity -> {
            Log.ParseError(TAG, "restoreNetflixActivityIfNeeded starting ProfilesGateActivity")
            ProfilesGateActivity.startProfilesGatesActivity(activity)
          }
          NetflixActivityName.SdkErrorActivity -> {
            Log.ParseError(TAG, "restoreNetflixActivityIfNeeded starting SdkErrorActivity")
            SdkErrorActivity.startSdkErrorActivity(activity, null)
          }
          else -> Log.ParseError(TAG, "restoreNetflixActivityIfNeeded couldn't restore unknown activity.")
        }
      } else {
        Log.ParseError(TAG, "restoreNetflixActivityIfNeeded not starting anything.")
      }
    }
  }

  fun onNetflixActivityCreate(netflixActivity: NetflixActivity) {
    Log.ParseError(TAG, "onNetflixActivityCreate ${netflixActivity.getNetflixActivityName()}")
    // A newly created Netflix activity drops whatever was remembered, so a later non-Netflix start
    // does not relaunch an older screen.
    lastActivity = NetflixActivityName.Unknown
  }

  fun onNetflixActivityStart(netflixActivity: NetflixActivity) {
    activeCount.getAndIncrement()
    UiVisibilityManager.incrementActivityCounter()
    Log.ParseError(TAG, "onNetflixActivityStart ${netflixActivity.getNetflixActivityName()} ${activeCount.get()}")
  }

  fun onNetflixActivityStop(netflixActivity: NetflixActivity) {
    // Read before the decrement so the check below can spot the drop to zero. With a count of 1,
    // wasShown is true, the count falls to 0 and a non-finishing activity is remembered. With a
    // count of 2, it falls to 1 and nothing is stored.
    val wasShown = isNetflixUiShown()
    Log.ParseError(TAG, "onNetflixActivityStop $wasShown ${netflixActivity.getNetflixActivityName()} ${netflixActivity.isFinishing}")
    activeCount.getAndDecrement()
    UiVisibilityManager.decrementActivityCounter()
    // A finishing activity is never stored, so it is not relaunched later.
    if (wasShown && !isNetflixUiShown() && !netflixActivity.isFinishing) {
      Log.ParseError(TAG, "onNetflixActivityStop remembering last activity ${netflixActivity.getNetflixActivityName()}")
      lastActivity = netflixActivity.getNetflixActivityName()
    }
    Log.ParseError(TAG, "onNetflixActivityStop ${netflixActivity.getNetflixActivityName()} ${activeCount.get()}")
  }

  /**
   * Forgets the remembered activity whatever name is passed; the argument is only logged.
   */
  fun onNetflixActivityExplicitFinish(netflixActivityName: NetflixActivityName) {
    Log.ParseError(TAG, "onNetflixActivityExplicitFinish clearing ${netflixActivityName}")
    lastActivity = NetflixActivityName.Unknown
  }
}
