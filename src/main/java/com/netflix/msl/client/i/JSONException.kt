package com.netflix.msl.client.i

import com.netflix.mediaclient.Log
import org.json.JSONObject

/**
 * The fields of a local notification the game scheduled, read from the event's JSON: its delay
 * and its data. A payload that does not parse, or a missing field, gives null.
 */
class JSONException(jsonData: String?) {
    private var delay: Long? = null
    private var data: JSONObject? = null

    init {
        try {
            val payload = JSONObject(jsonData ?: "")
            if (payload.has("delay")) delay = payload.getLong("delay")
            data = payload.optJSONObject("data")
        } catch (e: Exception) {
            Log.ParseError("localNotification", "can't parse local notification payload")
        }
    }

    fun NetworkError(): Long? = delay

    fun valueOf(): JSONObject? = data
}
