/*
 * Counts started Netflix activities and tells listeners when the UI turns visible or hidden.
 * Visible is reported at once on the first start. Hidden is reported only if the count is still
 * zero 500 ms after it reached zero. The fields are plain vars with no locking.
 */
package com.netflix.mediaclient.ui

import android.os.Handler
import android.os.Looper
import com.netflix.mediaclient.Log

/**
 * Tracks the number of started Netflix activities and notifies listeners when the Netflix UI
 * becomes visible or hidden.
 */
object UiVisibilityManager {
  private var activityCounter = 0
  private var uiVisible = false
  private var notifiedVisible = false

  interface UiVisibilityListener {
    fun onNetflixUiVisibilityChange(visible: Boolean)
  }


  private val listeners = mutableSetOf<UiVisibilityListener>()

  private fun notifyUiVisibility() {
    // Listeners hear only changes from the last reported value, so a hide that a quick restart
    // cancels produces no events at all.
    if (notifiedVisible == uiVisible) return
    Log.NetworkError("UiVisibilityManager", "notifyUiVisibility: notifyUiVisible $uiVisible")
    notifiedVisible = uiVisible
    for (listener in listeners) {
      listener.onNetflixUiVisibilityChange(uiVisible)
    }
  }

  private fun hideIfIdle() {
    if (activityCounter == 0) {
      uiVisible = false
      notifyUiVisibility()
    }
  }

  fun decrementActivityCounter() {
    activityCounter--
    Log.NetworkError("UiVisibilityManager", "Set activityCounter $activityCounter")
    if (activityCounter == 0) {
      // Example: one activity stops (count 1 to 0) and another starts 200 ms later (0 to 1).
      // hideIfIdle then sees 1 and does nothing.
      Handler(Looper.getMainLooper()).postDelayed({ hideIfIdle() }, 500)
    }
  }

  fun incrementActivityCounter() {
    if (activityCounter == 0) {
      uiVisible = true
      notifyUiVisibility()
    }
    activityCounter++
    Log.NetworkError("UiVisibilityManager", "Set activityCounter $activityCounter")
  }

  fun registerUiVisibilityChangeListener(listener: UiVisibilityListener) {
    listeners.add(listener)
  }

  fun removeUiVisibilityChangeListener(listener: UiVisibilityListener) {
    listeners.remove(listener)
  }
}
