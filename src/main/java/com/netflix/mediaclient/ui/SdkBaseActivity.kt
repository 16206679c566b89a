/*
 * Base activity that watches internet-capable Wi-Fi and cellular networks from onCreate to
 * onDestroy and lets subclasses react through onNetworkChange once events settle. Each
 * availability or loss event restarts a one-second timer. When the timer fires, onNetworkChange is
 * called unless values.AuthFailureError(activity) returns true.
 */
package com.netflix.mediaclient.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.service.values
import com.netflix.mediaclient.util.removeContext

abstract class SdkBaseActivity : NetflixActivity() {

  private lateinit var networkCallback: ConnectivityManager.NetworkCallback
  /**
   * Kept as a single instance per activity so that removeCallbacks can cancel the exact runnable
   * posted earlier.
   */
  private val networkChangeRunnable = Runnable { checkNetworkChange(this) }

  companion object {
    const val TAG = "SdkBaseActivity"
    private fun checkNetworkChange(activity: SdkBaseActivity) {
      val start = values.AuthFailureError(activity)
      if (start) {
        return
      }
      activity.onNetworkChange()
    }
  }

  /**
   * Debounces network callbacks before checking the new network state.
   */
  private fun handleNetworkChanged() {
    removeContext.NetworkError.removeCallbacks(networkChangeRunnable)
    // Removing before posting makes bursts collapse: onLost at 0 ms and onAvailable at 300 ms give
    // a single check at 1300 ms.
    removeContext.NetworkError.postDelayed(networkChangeRunnable, 1000L)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Fetches the activity-scoped VisibilityCounterViewModel so that one exists for this activity;
    // the returned instance is not kept.
    ViewModelProvider(this).get(VisibilityCounterViewModel::class.java)
    networkCallback = object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        handleNetworkChanged()
      }

      override fun onLost(network: Network) {
        handleNetworkChanged()
      }
    }
    val request = NetworkRequest.Builder()
      .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
      .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
      .build()
    (getSystemService(ConnectivityManager::class.java) as ConnectivityManager).registerNetworkCallback(request, networkCallback)
  }

  open fun onNetworkChange() {
  }

  override fun onDestroy() {
    (getSystemService(ConnectivityManager::class.java) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
    // Cancels a pending check so onNetworkChange is not called after the activity is destroyed.
    removeContext.NetworkError.removeCallbacks(networkChangeRunnable)
    super.onDestroy()
  }
}
