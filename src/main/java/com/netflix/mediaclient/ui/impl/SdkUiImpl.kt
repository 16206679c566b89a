/*
 * Sends every SDK failure callback to one error-screen launcher and keeps a single menu popup that
 * is created on demand. Each error callback ends in launchErrorActivityForStatus, which writes the
 * Status into a Bundle and starts the error activity from the application context. Sign-in and
 * profile-gate requests start the auth activity from that same context. The popup is built on the
 * first createMenuView, reused by later calls, and cleared by hideNetflixMenu so that the next
 * call builds a new one.
 */
package com.netflix.mediaclient.ui.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.api.SdkUiApi
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.game.GamesMenuPopupWindow
import com.netflix.mediaclient.util.StatusBundle
import com.netflix.nfgsdk.internal.GameAppContext

/**
 * SdkUiApi implementation.
 * Responsible for showing the menu popup, the auth activity and the error activity.
 */
internal class SdkUiImpl(val gameAppContext: GameAppContext) :
    SdkUiApi {
    /**
     * Every activity launch below uses this context, not an Activity passed in by the caller.
     */
    private val applicationContext: Context = gameAppContext.applicationContext
    /**
     * Null until the first createMenuView, and null again after hideNetflixMenu.
     */
    private var popupWindow: GamesMenuPopupWindow? = null

    companion object {}

    override fun onSdkInitFailed(status: Status) {
        Log.e("sdkUiImpl", "onSdkInitFailed $status")
        launchErrorActivityForStatus(status)
    }

    override fun createMenuView(
        userAgent: UserAgent?,
        activity: Activity,
        location: Int
    ) {
        // The popup is built with the activity of the first call. Later calls reuse it and pass
        // their own activity only to show, until hideNetflixMenu clears it.
        if (popupWindow == null) {
            popupWindow = GamesMenuPopupWindow(activity)
        }
        popupWindow?.show(userAgent, activity, location)
    }

    override fun onOfflineTokenExpired(status: Status) {
        launchErrorActivityForStatus(status)
    }

    override fun onAppUpdateRequired() {
        Log.e("sdkUiImpl", "onAppUpdateRequired")
        // This callback has no Status of its own, so the fixed ParseError.isDisabled status is
        // shown.
        launchErrorActivityForStatus(ParseError.isDisabled)
    }

    override fun onGameLimitExceeded(status: Status) {
        Log.w("sdkUiImpl", "onGameLimitExceeded")
        launchErrorActivityForStatus(status)
    }

    override fun onNpgCheckAccessUnknownAction(status: Status) {
        Log.e("sdkUiImpl", "onNpgCheckAccessUnknownAction $status")
        launchErrorActivityForStatus(status)
    }

    override fun hideNetflixMenu() {
        Log.e("sdkUiImpl", "hideNetflixMenu popupWindow dismiss")
        popupWindow?.dismiss()
        // Clearing the field makes the next createMenuView build a new popup instead of reusing
        // the dismissed one.
        popupWindow = null
    }

    override fun showLoginPasswordUi() {
        SdkAuthActivity.startSdkAuthActivity(applicationContext)
    }

    override fun showProfileGate(reason: ProfileGateReason) {
        Log.i("sdkUiImpl", "Show profile gate")
        SdkAuthActivity.startSdkAuthActivityForProfileGate(
            applicationContext, reason
        )
    }

    override fun launchErrorActivityForStatus(status: Status) {
        Log.e("sdkUiImpl", "launchErrorActivityForStatus $status")
        val bundle = Bundle()
        // The status goes into the launch bundle, so the error activity gets it with the start
        // request.
        StatusBundle.writeToBundle(status, bundle)
        SdkErrorActivity.startSdkErrorActivity(applicationContext, bundle)
    }
}
