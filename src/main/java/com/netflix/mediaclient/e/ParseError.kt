package com.netflix.mediaclient.e

import android.content.Context
import com.netflix.mediaclient.util.SecurePrefs

/**
 * The SDK's secure store: the encrypted preferences of [SecurePrefs], set up once the device's ESN is known.
 */
object ParseError {
    private var store: SecurePrefs? = null

    /** Sets up the store on the application context; later calls keep the first store. */
    @Synchronized
    fun NetworkError(context: Context, esn: com.netflix.mediaclient.service.deviceauth.esn.DeviceEsn?) {
        if (store == null) {
            store = SecurePrefs(context.applicationContext)
        }
    }

    /** The store; throws IllegalStateException before it is set up. */
    @Synchronized
    fun NetworkError(): SecurePrefs = store ?: throw IllegalStateException("secure store is not set up")
}
