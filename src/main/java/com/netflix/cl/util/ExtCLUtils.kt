package com.netflix.cl.util

import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.JsonSerializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Puts the values of the client-logging model into JSON. A null value leaves its key out.
 */
object ExtCLUtils {
    @JvmStatic
    @Throws(JSONException::class)
    fun addStringToJson(json: JSONObject, key: String, value: String?) {
        if (value != null) json.put(key, value)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun addJsonToJson(json: JSONObject, key: String, value: JSONObject?) {
        if (value != null) json.put(key, value)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun addJsonArrayToJson(json: JSONObject, key: String, value: JSONArray?) {
        if (value != null) json.put(key, value)
    }

    /**
     * Model objects become nested objects, enums their names, arrays and collections JSON arrays;
     * other values are put as they are.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun addObjectToJson(json: JSONObject, key: String, value: Any?) {
        if (value != null) json.put(key, toJsonValue(value))
    }

    @Throws(JSONException::class)
    private fun toJsonValue(value: Any): Any = when (value) {
        is JsonSerializer -> value.toJSONObject()
        is Enum<*> -> value.name
        is Array<*> -> JSONArray().also { array -> value.forEach { array.put(it?.let(::toJsonValue)) } }
        is Collection<*> -> JSONArray().also { array -> value.forEach { array.put(it?.let(::toJsonValue)) } }
        else -> value
    }

    /**
     * The details of a throwable: the given code, its message and its stack trace.
     */
    @JvmStatic
    fun toError(code: String, throwable: Throwable): ErrorDetails =
        ErrorDetails(code, throwable.toString(), null, android.util.Log.getStackTraceString(throwable), null)
}
