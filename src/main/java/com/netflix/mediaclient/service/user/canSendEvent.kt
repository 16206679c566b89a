package com.netflix.mediaclient.service.user

import android.content.Context
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The user agent's SSO token deletion on logout, and its profile helpers: the profile list it keeps
 * in the prefs under "useragent_userprofiles_data", and whether a profile must first create its game
 * handle.
 */
class canSendEvent(private val context: Context, private val registry: com.netflix.mediaclient.service.valueOf) {
    /**
     * Deletes the SSO token from the stores the games share (a write reaches every game's store), so
     * no game signs in with it again; reason names the logout that asks.
     */
    fun values(reason: String) {
        com.netflix.mediaclient.Log.NetworkError("nf_userAgent", "%s: deleteSsoToken", reason)
        registry.values().writeSsoStore(NgpStoreApi.NgpSsoStoreBlob().apply {
            writer = context.packageName
            creationTimeInMs = System.currentTimeMillis()
        })
    }

    companion object {
        /**
         * True when the profile has no game handle yet and its handle configuration requires one:
         * such a profile goes to the handle creation screen after it is selected.
         */
        @JvmStatic
        fun ParseError(profile: UserProfile): Boolean =
            profile.fullHandle.isNullOrEmpty() && profile.handleConfiguration?.isHandleRequired == true

        /** The profiles of a stored JSON array (as [NoConnectionError] writes it), or null when it can't be read. */
        @JvmStatic
        fun NoConnectionError(json: String): MutableList<UserProfile>? {
            return try {
                val array = JSONArray(json)
                MutableList<UserProfile>(array.length()) { UserProfileData(array.getJSONObject(it)) }
            } catch (e: JSONException) {
                null
            }
        }

        /** Stores the profiles as a JSON array of each profile's JSON form (see [UserProfileData.toString]). */
        @JvmStatic
        fun NoConnectionError(context: Context, profiles: List<UserProfile>) {
            val array = JSONArray()
            profiles.forEach { array.put(JSONObject(it.toString())) }
            removeExclusiveContext.AuthFailureError(context, "useragent_userprofiles_data", array.toString())
        }
    }
}
