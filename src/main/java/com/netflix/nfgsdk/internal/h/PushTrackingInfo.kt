/*
 * Builds a tracking info JSON object from a push notification's JSON payload, taking three id
 * fields from the top level or from a nested trackingInfo string. Parse failures are logged and
 * keep whatever was collected before them.
 */
package com.netflix.nfgsdk.internal.h

import com.netflix.cl.model.TrackingInfo
import com.netflix.mediaclient.Log
import org.json.JSONObject

internal class PushTrackingInfo(jsonData: String?) : TrackingInfo {

    private val logTag = "pushTrackingInfo"
    private val trackingInfoKey = "trackingInfo"
    private val localTrackingGuidKey = "localTrackingGuid"
    private val messageUuidKey = "messageUuid"
    private val trackingUuidKey = "trackingUuid"
    private val messageGuidKey = "messageGuid"
    private val jsonTrackingInfo = JSONObject()

    init {
        if (jsonData != null) {
            try {
                var jsonPayloadObject = JSONObject(jsonData)
                // A localTrackingGuid seeds all three id keys with the same value; a later copy of
                // the same key overwrites it.
                if (jsonPayloadObject.has(localTrackingGuidKey)) {
                    val localTrackingGuid = jsonPayloadObject.optString(localTrackingGuidKey)
                    jsonTrackingInfo.putOpt(trackingUuidKey, localTrackingGuid)
                    jsonTrackingInfo.putOpt(messageUuidKey, localTrackingGuid)
                    jsonTrackingInfo.putOpt(messageGuidKey, localTrackingGuid)
                }
                // When trackingInfo is present, its string value is parsed and becomes the source
                // for the copies below; if that parse fails, the top-level payload stays the
                // source.
                if (jsonPayloadObject.has(trackingInfoKey)) {
                    val jsonData = jsonPayloadObject.optString(trackingInfoKey)
                    try {
                        jsonPayloadObject = JSONObject(jsonData)
                    } catch (e: Exception) {
                        Log.ParseError(logTag, "can't parse push trackingInfo ")
                    }
                }
                // For a payload with localTrackingGuid "g" and a trackingInfo string holding only
                // messageUuid "m", the result is trackingUuid "g", messageUuid "m" and messageGuid
                // "g".
                copyField(trackingUuidKey, jsonPayloadObject, jsonTrackingInfo)
                copyField(messageUuidKey, jsonPayloadObject, jsonTrackingInfo)
                copyField(messageGuidKey, jsonPayloadObject, jsonTrackingInfo)
            } catch (e: Exception) {
                Log.ParseError(logTag, "can't parse push payload")
            }
        }
    }

    /**
     * Copies a key only if the source has it, taking its value as a string; a missing key leaves
     * any earlier value in place.
     */
    private fun copyField(key: String, jsonSrc: JSONObject, jsonDst: JSONObject) {
        try {
            if (jsonSrc.has(key)) {
                val value = jsonSrc.optString(key)
                jsonDst.putOpt(key, value)
            }
        } catch (e: Exception) {
            Log.ParseError(logTag, "can't parse $key")
        }
    }

    /**
     * Returns the field itself, so a caller that changes the returned object changes this
     * instance's state.
     */
    override fun toJSONObject(): JSONObject = jsonTrackingInfo

    override fun toString(): String = jsonTrackingInfo.toString()
}
