package com.netflix.cl.model

import com.netflix.cl.util.ExtCLUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Anything of the client-logging model that is sent as JSON.
 */
interface JsonSerializer {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject
}

/**
 * Base of the model: the named fields it was built with, and the type names its classes add
 * (sent as "type", most general first).
 */
abstract class Data(private vararg val fields: Pair<String, Any?>) : JsonSerializer {
    private val contextTypes = ArrayList<String>()

    protected fun addContextType(type: String) {
        contextTypes.add(type)
    }

    fun getContextTypes(): List<String> = contextTypes

    @Throws(JSONException::class)
    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        if (contextTypes.isNotEmpty()) json.put("type", JSONArray(contextTypes))
        for ((key, value) in fields) ExtCLUtils.addObjectToJson(json, key, value)
        return json
    }

    @Throws(JSONException::class)
    protected fun addStringToJson(json: JSONObject, key: String, value: String?) =
        ExtCLUtils.addStringToJson(json, key, value)
}

/** Tracking identifiers that travel with an event (for example, those of a push message). */
interface TrackingInfo : JsonSerializer

/**
 * What went wrong: the code, its name or message, whether the user was shown it, a stack trace
 * and further details.
 */
class ErrorDetails(code: String?, message: String?, displayed: Boolean?, stack: String?, details: String?) :
    Data("code" to code, "message" to message, "displayed" to displayed, "stack" to stack, "details" to details)

class ProfileSettings(
    avatar: String?, name: String?, handle: String?, language: String?,
    maturity: String?, kidsProfile: Boolean?, autoplay: Boolean?, pin: String?
) : Data(
    "avatar" to avatar, "name" to name, "handle" to handle, "language" to language,
    "maturity" to maturity, "kidsProfile" to kidsProfile, "autoplay" to autoplay, "pin" to pin
)

enum class AppView { ngdpUi, editPublicHandle, letsPlayButton }

enum class InputKind { publicHandle }

enum class LoggingSchema { netflixApp }

enum class LoggingSource { androidGame }
