/*
 * Turns a decrypted JSON object into GameData, reading a nested appid object plus top-level
 * bugsnag and kmgm strings.
 */
package com.netflix.nfgsdk.internal.c

import org.json.JSONObject

data class GameData(val appId: AuthFailureError, val kmgm: String, val bugsnag: String) {
    companion object {
        fun fromJson(json: JSONObject): GameData {
            val appId = json.getJSONObject("appid").let {
                AuthFailureError(it.getString("id"), it.getInt("version"), it.getString("key"))
            }
            // A missing kmgm becomes an empty string, while a missing appid, id, version, key or
            // bugsnag makes org.json throw JSONException.
            return GameData(
                appId,
                json.optString("kmgm", ""),
                json.getString("bugsnag")
            )
        }
    }
}
