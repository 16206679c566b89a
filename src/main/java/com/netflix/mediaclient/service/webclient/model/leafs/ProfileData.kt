/*
 * Holds one user profile and fills it either from a JSON object returned by a web request or from
 * an EventSender fragment, then exposes it through the UserProfile getters. Both constructors
 * write the private backing fields and the overridden mutable properties. Nothing else sets the
 * backing fields, so after construction only the public var properties can change. toString writes
 * JSON with the same key names the JSON constructor reads, and it logs a copy without the access
 * token.
 */
package com.netflix.mediaclient.service.webclient.model.leafs

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.nfgsdk.internal.graphql.data.fragment.EventSender
import org.json.JSONException
import org.json.JSONObject

/**
 * Profile data implementation of the user profile interface.
 */
internal class ProfileData : UserProfile {
    /**
     * Backing fields for the getters below, set only by the two constructors; missing data leaves
     * null for strings and false for flags.
     */
    private var profileGuidValue: String? = null
    private var profileNameValue: String? = null
    private var isKidsProfileValue = false
    private var isPrimaryProfileValue = false
    private var isProfilePinLockedValue = false
    private var primaryLanguageValue: String? = null
    private var avatarUrlValue: String? = null
    /**
     * Unlike the fields above, this is an overridden var that callers can reassign after
     * construction.
     */
    override var fullHandle: String? = null

    /**
     * Returns the profile guid.
     * @return The guid as String.
     */
    override fun getProfileGuid(): String {
        // Throws NullPointerException when no guid was stored, for example when the JSON key was
        // missing or null, since the JSON constructor then stores null.
        return this.profileGuidValue!!
    }

    /**
     * Returns the given name for the profile.
     * @return The name as String.
     */
    override fun getProfileName(): String {
        // Follows the same rule as the guid: a missing or null name makes this throw.
        return this.profileNameValue!!
    }

    /**
     * Returns a boolean indicating if the profile is a kids profile.
     * @return True, if the profile is a kids profile.
     */
    override fun isKidsProfile(): Boolean {
        return this.isKidsProfileValue
    }

    /**
     * Returns a boolean indicating if the profile is the primary profile for the user's account.
     * @return True, if the profile is the primary profile.
     */
    override fun isPrimaryProfile(): Boolean {
        return this.isPrimaryProfileValue
    }

    /**
     * Returns a boolean indicating if the profile is a (pin) locked profile.
     * @return True, if the profile is (pin) locked.
     */
    override fun isProfilePinLocked(): Boolean {
        return this.isProfilePinLockedValue
    }

    override fun getPrimaryLanguage(): String? {
        return this.primaryLanguageValue
    }

    /**
     * Filled from the url key of the nested avatar object, not from a top-level key.
     */
    override fun getAvatarUrl(): String? {
        return this.avatarUrlValue
    }

    /**
     * A string that represents this object, in JSON format.
     * @return A string that represents this object, in JSON format.
     */
    override fun toString(): String {
        // Key names match the ones the JSON constructor reads, so the output mirrors that input
        // format.
        val jSONObject = JSONObject()
        try {
            // Only JSONException is caught below, so the NullPointerException from a missing guid
            // or name propagates out of toString.
            jSONObject.put("guid", getProfileGuid())
            // Optional strings are written only when removeIfExclusiveContext.NoConnectionError
            // accepts them; otherwise the key is left out rather than written as null.
            if (removeIfExclusiveContext.NoConnectionError(this.gamerProfileId)) {
                jSONObject.put("profileGamingId", this.gamerProfileId)
            }
            if (removeIfExclusiveContext.NoConnectionError(this.loggingId)) {
                jSONObject.put("profileLoggingId", this.loggingId)
            }
            if (removeIfExclusiveContext.NoConnectionError(this.gamerAccessToken)) {
                jSONObject.put("gamerAccessToken", this.gamerAccessToken)
            }
            jSONObject.put("name", getProfileName())
            jSONObject.put("isPrimary", isPrimaryProfile())
            jSONObject.put("isPinLocked", isProfilePinLocked())
            jSONObject.put("isKids", isKidsProfile())
            if (removeIfExclusiveContext.NoConnectionError(getPrimaryLanguage())) {
                jSONObject.put("primaryLanguage", getPrimaryLanguage())
            }
            if (removeIfExclusiveContext.NoConnectionError(getAvatarUrl())) {
                // The nested object is attached before its url is set; JSONObject keeps the
                // reference, so the url still appears in the output.
                val jSONObject2 = JSONObject()
                jSONObject.put("avatar", jSONObject2)
                jSONObject2.put("url", getAvatarUrl())
            }
            if (removeIfExclusiveContext.NoConnectionError(this.fullHandle)) {
                jSONObject.put("fullHandle", this.fullHandle)
            }
            // ucid uses a plain null check instead of the NoConnectionError test, so any non-null
            // value is written.
            if (ucid != null) {
                jSONObject.put("ucid", this.ucid)
            }
            // Written only when a configuration exists; the four keys match those read by the JSON
            // constructor.
            handleConfiguration?.let {
                val handleConfig = JSONObject()
                handleConfig.put("minHandleLength", it.getMinLength())
                handleConfig.put("maxHandleLength", it.getMaxLength())
                handleConfig.put("handlePattern", it.getPattern())
                handleConfig.put("isHandleRequired", it.isHandleRequired())
                jSONObject.put("handleConfiguration", handleConfig)
            }
        } catch (e: JSONException) {
            // A failure here skips the remaining puts, so the returned string holds only the keys
            // written so far.
            Log.ParseError("UserProfile", e, "failed in json string")
        }
        // Captured before the token is removed, so the returned string still carries
        // gamerAccessToken while the logged copy does not.
        val result = jSONObject.toString()
        // Keep the access token out of the log output
        jSONObject.remove("gamerAccessToken")
        Log.NetworkError("UserProfile", "user string=$jSONObject")
        return result
    }

    /**
     * These initializers run before either constructor body, so the constructors' assignments are
     * not overwritten even though these lines come after toString.
     */
    override var gamerProfileId: String? = null
    override var gamerAccessToken: String? = null
    override var loggingId: String? = null
    override var ucid: String? = null
    override var handleConfiguration: HandleConfiguration? = null

    /**
     * Creates a profile by de-serializing a JSON object.
     * @param jsonObject The json object obtained from the webclient request.
     */
    internal constructor(jsonObject: JSONObject) {
        try {
            // isNull is true both for a missing key and for a JSON null, so either case stores
            // null or false instead of throwing.
            profileGuidValue = if (!jsonObject.isNull("guid")) jsonObject.getString("guid") else null
            profileNameValue = if (!jsonObject.isNull("name")) jsonObject.getString("name") else null
            // getBoolean throws JSONException on a value it cannot read as a boolean, e.g.
            // "isPrimary":"yes"; the catch then skips every later field, so isPinLocked, isKids,
            // the avatar and the rest keep their defaults.
            isPrimaryProfileValue = if (!jsonObject.isNull("isPrimary")) jsonObject.getBoolean("isPrimary") else false
            isProfilePinLockedValue = if (!jsonObject.isNull("isPinLocked")) jsonObject.getBoolean("isPinLocked") else false
            isKidsProfileValue = if (!jsonObject.isNull("isKids")) jsonObject.getBoolean("isKids") else false
            // A present avatar that is not an object throws here too; an avatar object without a
            // url leaves the URL null.
            val jSONObject2 = if (!jsonObject.isNull("avatar")) jsonObject.getJSONObject("avatar") else null
            if (jSONObject2 != null) {
                avatarUrlValue = if (!jSONObject2.isNull("url")) jSONObject2.getString("url") else null
            }
            gamerProfileId = if (!jsonObject.isNull("profileGamingId")) jsonObject.getString("profileGamingId") else null
            gamerAccessToken = if (!jsonObject.isNull("gamerAccessToken")) jsonObject.getString("gamerAccessToken") else null
            loggingId = if (!jsonObject.isNull("profileLoggingId")) jsonObject.getString("profileLoggingId") else null
            primaryLanguageValue = if (!jsonObject.isNull("primaryLanguage")) jsonObject.getString("primaryLanguage") else null
            fullHandle = if (!jsonObject.isNull("fullHandle")) jsonObject.getString("fullHandle") else null
            ucid = if (!jsonObject.isNull("ucid")) jsonObject.getString("ucid") else null
            val jsonObject3 = if (!jsonObject.isNull("handleConfiguration")) jsonObject.getJSONObject("handleConfiguration") else null
            if (jsonObject3 != null) {
                // -1 marks a missing length; e.g. {"maxHandleLength":20,"handlePattern":…} gives
                // min -1 and max 20.
                val minLength = if (!jsonObject3.isNull("minHandleLength")) {
                    jsonObject3.getInt("minHandleLength")
                } else {
                    -1
                }
                val maxLength = if (!jsonObject3.isNull("maxHandleLength")) {
                    jsonObject3.getInt("maxHandleLength")
                } else {
                    -1
                }
                val pattern = if (!jsonObject3.isNull("handlePattern")) {
                    jsonObject3.getString("handlePattern")
                } else {
                    null
                }
                val isHandleRequired = if (!jsonObject3.isNull("isHandleRequired")) {
                    jsonObject3.getBoolean("isHandleRequired")
                } else {
                    false
                }
                // isHandleRequired is not part of this check, and the result is used only by the
                // assert.
                val isValid = minLength >= 0 && maxLength >= 0 && pattern != null
                // Kotlin assert only runs when JVM assertions are on. Otherwise -1 lengths are
                // passed on, and a missing pattern leaves the handle configuration unset.
                assert(isValid) { "Invalid handle configuration in handle configuration JSON object $jsonObject3" }
                if (pattern != null) {
                    handleConfiguration = HandleConfiguration(minLength, maxLength, pattern, isHandleRequired)
                }
            }
        } catch (e: JSONException) {
            // Fields assigned before the failing key keep their values, and the object is still
            // created, so callers get a partly filled profile.
            Log.ParseError("UserProfile", e, "Failed to extract data")
        }
    }

    /**
     * Copies values from the EventSender fragment; gamerProfileId, gamerAccessToken and loggingId
     * are not read here and stay null.
     */
    constructor(profile: EventSender) {
        profileGuidValue = profile.NoConnectionError()
        ucid = profile.NetworkError()
        profileNameValue = profile.JSONException()
        // Null flags from the fragment become false, which matches the JSON constructor's
        // defaults.
        isKidsProfileValue = profile.ParseError() ?: false
        isProfilePinLockedValue = profile.`Request$ResourceLocationType`() ?: false
        isPrimaryProfileValue = profile.AuthFailureError() ?: false
        primaryLanguageValue = profile.valueOf()
        // Nested lookups use safe calls, so a null at any link leaves the avatar URL or the handle
        // null.
        avatarUrlValue = profile.Request()?.JSONException()
        fullHandle = profile.values()?.ParseError()?.NetworkError()
        profile.ServerError()?.NetworkError()?.AuthFailureError()?.ParseError()?.let {
            // A configuration is built only when the first three values are non-null; the first
            // two are converted with toInt and the fourth is passed unchecked. Otherwise
            // handleConfiguration stays null.
            if (it.AuthFailureError() != null && it.JSONException() != null && it.NoConnectionError() != null) {
                handleConfiguration = HandleConfiguration(it.AuthFailureError()!!.toInt(), it.JSONException()!!.toInt(), it.NoConnectionError()!!, it.ParseError())
            }
        }
    }

    companion object
}
