package com.netflix.mediaclient.util

import android.content.Context

/**
 * When the app was first installed and last updated, in wall-clock milliseconds.
 */
object InstallInfo {
    @JvmStatic
    fun getFirstInstallTime(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime

    @JvmStatic
    fun getUpgradeTime(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
}
