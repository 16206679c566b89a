/*
 * Builds JSON debug events and sends them through Logger, flushing right after each one. The init
 * report combines values from the current call with optional fields that the setters store
 * earlier, and a null stored value leaves its key out. Both reports catch every exception, so
 * reporting never throws to the caller.
 */
package com.netflix.mediaclient.service

import android.content.Context
import android.os.Build
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DebugEvent
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.util.InstallInfo
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import org.json.JSONObject

/**
 * Reports SDK init status and logout debug events.
 */
object ServerError {

    /**
     * Kept between calls and read only by reportInitStatus; the setters below may run before it or
     * not at all.
     */
    private var userState: String? = null
    private var deviceIdStoreBlob: NgpStoreApi.NgpDeviceIdStoreBlob? = null
    private var devMode: String? = null


    @JvmStatic
    fun reportInitStatus(context: Context, initStatus: Status) {
        // Any failure while building or logging the event is swallowed.
        try {
            val json = JSONObject()
            json.put("type", DebugEventType.SdkInit.eventType)
            deviceIdStoreBlob?.let { json.put("deviceIdStore", com.netflix.mediaclient.util.`Request$ResourceLocationType`.valueOf().toJson(it)) }
            json.put("ngpUserVer", "0.10.1+11.f0c8bf8b")
            devMode?.let { json.put("devmod", it) }
            json.put("packageName", context.packageName)
            json.put("fingerPrint", Build.FINGERPRINT)
            json.put("android_api_level", Build.VERSION.SDK_INT)
            json.put("firstInstallTime", InstallInfo.getFirstInstallTime(context))
            json.put("upgradeTime", InstallInfo.getUpgradeTime(context))
            json.put("statusCode", initStatus.statusCode.value)
            userState?.let { json.put("userState", it)}

            Logger.logEvent(DebugEvent(json))
            // Flushes at once so the event is not left waiting in Logger's queue.
            Logger.flush()
        } catch (e: Exception) {
            // do nothing
        }
    }

    @JvmStatic
    fun setUserState(state: String?) {
        userState = state
    }

    @JvmStatic
    fun setDeviceIdStore(blob: NgpStoreApi.NgpDeviceIdStoreBlob?) {
        deviceIdStoreBlob = blob
    }

    @JvmStatic
    fun setDevMode(mode: String?) {
        devMode = mode
    }

    @JvmStatic
    fun reportLogout(reason: String) {
        try {
            val json = JSONObject()
            json.put("type", DebugEventType.Logout.eventType)
            json.put("reason", reason)
            Logger.logEvent(DebugEvent(json))
            Logger.flush()
        } catch (e: Exception) {
            // do nothing
        }
    }
}
