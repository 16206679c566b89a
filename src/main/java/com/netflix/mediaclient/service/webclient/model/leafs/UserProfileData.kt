/*
 * Holds one user profile's fields, filled either from a GraphQL profile object or from a
 * JSONObject, and exposes them through the UserProfile interface. toString writes the same keys
 * that the JSON constructor reads, so a profile can be saved as a string and rebuilt from a
 * JSONObject of that string. In both constructors, missing flags become false and missing strings
 * stay null. The non-null getters profileName and profileGuid throw if their raw value was never
 * set.
 */
package com.netflix.mediaclient.service.webclient.model.leafs

import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.nfgsdk.internal.graphql.data.fragment.EventSender
import org.json.JSONException
import org.json.JSONObject

class UserProfileData : UserProfile {
    override var ucid: String? = null
    override var fullHandle: String? = null
    override var handleConfiguration: HandleConfiguration? = null
    override var gamerAccessToken: String? = null
    override var gamerProfileId: String? = null
    override var loggingId: String? = null
    /**
     * These backing fields feed the read-only interface properties below; the two non-null getters
     * force them with !!.
     */
    private var profileNameRaw: String? = null
    private var profileGuidRaw: String? = null
    private var avatarUrlRaw: String? = null
    private var primaryLanguageRaw: String? = null
    private var primaryRaw: Boolean = false
    private var pinLockedRaw: Boolean = false
    private var kidsRaw: Boolean = false

    override val avatarUrl: String?
        get() = avatarUrlRaw

    override val isPrimaryProfile: Boolean
        get() = primaryRaw

    override val isProfilePinLocked: Boolean
        get() = pinLockedRaw

    override val isKidsProfile: Boolean
        get() = kidsRaw

    override val primaryLanguage: String?
        get() = primaryLanguageRaw

    /**
     * Throws NullPointerException when no name was read; toString calls this getter and
     * profileGuid without any null check.
     */
    override val profileName: String
        get() = profileNameRaw!!

    override val profileGuid: String
        get() = profileGuidRaw!!


    /**
     * This path never sets gamerAccessToken, gamerProfileId or loggingId, so they stay null. A
     * null flag defaults to false, so isKids = null gives isKidsProfile false.
     */
    constructor(profile: EventSender) {
        profileGuidRaw = profile.guid
        ucid = profile.userId
        profileNameRaw = profile.name

        kidsRaw = profile.isKids ?: false
        pinLockedRaw = profile.isPinLocked ?: false
        primaryRaw = profile.isAccountOwner ?: false
        primaryLanguageRaw = profile.primaryLanguage

        // A null avatar or public identity at any level of the chain leaves the field null.
        avatarUrlRaw = profile.avatar?.url
        fullHandle = profile.publicIdentity?.handle?.fullHandle

        // Handle configuration is set only when its first three values are present; otherwise it
        // stays null.
        profile.publicIdentityConfiguration?.onUPIConfiguration?.handleConfiguration?.onUPIHandleConfiguration?.let {
            if (it.handleMinLength == null || it.handleMaxLength == null || it.handlePattern == null)
                return@let

            handleConfiguration = HandleConfiguration(
        it.handleMinLength,
        it.handleMaxLength,
        it.handlePattern,
        it.isHandleRequired
    )
        }
    }

    constructor(json: JSONObject) {
        // isNull is true both for a missing key and for a JSON null, so either case gives the
        // default. Any JSONException is swallowed and leaves every later field at its default. For
        // example, if isPrimary holds the number 5, getBoolean throws: guid and name are kept, but
        // the other flags, avatar, ids, ucid and handle configuration stay unset.
        try {
            profileGuidRaw = if (json.isNull("guid")) null else json.getString("guid")
            profileNameRaw = if (json.isNull("name")) null else json.getString("name")
            primaryRaw = if (json.isNull("isPrimary")) false else json.getBoolean("isPrimary")
            pinLockedRaw = if (json.isNull("isPinLocked")) false else json.getBoolean("isPinLocked")
            kidsRaw = if (json.isNull("isKids")) false else json.getBoolean("isKids")

            val avatarJson = if (json.isNull("avatar")) null else json.getJSONObject("avatar")
            if (avatarJson != null) {
                avatarUrlRaw = if (avatarJson.isNull("url")) null else avatarJson.getString("url")
            }

            gamerProfileId = if (json.isNull("profileGamingId")) null else json.getString("profileGamingId")
            gamerAccessToken = if (json.isNull("gamerAccessToken")) null else json.getString("gamerAccessToken")
            loggingId = if (json.isNull("profileLoggingId")) null else json.getString("profileLoggingId")
            primaryLanguageRaw = if (json.isNull("primaryLanguage")) null else json.getString("primaryLanguage")
            fullHandle = if (json.isNull("fullHandle")) null else json.getString("fullHandle")
            ucid = if (json.isNull("ucid")) null else json.getString("ucid")

            val handleConfig = (if (json.isNull("handleConfiguration")) null else json.getJSONObject("handleConfiguration"))?.run {
                // A missing length is marked as -1 so that the assert below can reject it.
                val minHandleLength = if (isNull("minHandleLength")) -1 else getInt("minHandleLength")
                val maxHandleLength = if (isNull("maxHandleLength")) -1 else getInt("maxHandleLength")
                val handlePattern = if (isNull("handlePattern")) null else getString("handlePattern")
                val isHandleRequired = if (isNull("isHandleRequired")) false else getBoolean("isHandleRequired")

                // Kotlin's assert runs only when JVM assertions are enabled, and then it throws
                // AssertionError. With assertions off, a missing length is stored as -1 and a
                // missing pattern throws NullPointerException at handlePattern!!. Neither error is
                // a JSONException, so the catch below does not stop it.
                assert(minHandleLength >= 0 && maxHandleLength >= 0 && handlePattern != null) { "Invalid handle configuration in handle configuration JSON object $this" }

                HandleConfiguration(minHandleLength, maxHandleLength, handlePattern!!, isHandleRequired)
            }
            // If the JSON has no handleConfiguration object, the ?.run chain yields null and the
            // property stays null.
            handleConfiguration = handleConfig

        } catch (ignore: JSONException) {
        }

    }

    /**
     * Serializes to the key names that the JSON constructor reads, so the output can be parsed
     * back. guid, name and the three flags are always written. The optional strings are written
     * only when removeExclusiveContext.NetworkError accepts them.
     */
    override fun toString(): String {
        val json = JSONObject()

        try {
            json.put("guid", profileGuid)
            if (removeExclusiveContext.NetworkError(gamerProfileId)) {
                json.put("profileGamingId", gamerProfileId)
            }
            if (removeExclusiveContext.NetworkError(loggingId)) {
                json.put("profileLoggingId", loggingId)
            }
            if (removeExclusiveContext.NetworkError(gamerAccessToken)) {
                json.put("gamerAccessToken", gamerAccessToken)
            }
            json.put("name", profileName)
            json.put("isPrimary", isPrimaryProfile)
            json.put("isPinLocked", isProfilePinLocked)
            json.put("isKids", isKidsProfile)
            if (removeExclusiveContext.NetworkError(primaryLanguage)) {
                json.put("primaryLanguage", primaryLanguage)
            }
            if (removeExclusiveContext.NetworkError(avatarUrl)) {
                val avatarJson = JSONObject()
                // The avatar object is added before its url is set; JSONObject keeps the
                // reference, so the url still appears in the output.
                json.put("avatar", avatarJson)
                avatarJson.put("url", avatarUrl)
            }

            // The property is read once, so the same value is both checked and written.
            val fullHandle = fullHandle
            if (removeExclusiveContext.NetworkError(fullHandle)) {
                json.put("fullHandle", fullHandle)
            }

            // ucid is written whenever it is non-null, unlike the other optional strings, which
            // are filtered through NetworkError.
            if (ucid != null) {
                json.put("ucid", ucid)
            }

            if (handleConfiguration != null) {
                val handleConfigurationJson = JSONObject()
                // handleConfiguration is a var property, so Kotlin cannot smart-cast it and each
                // read needs !!. The JSON keys differ from the minLength/maxLength names on
                // HandleConfiguration but match what the JSON constructor reads.
                handleConfigurationJson.put("minHandleLength", handleConfiguration!!.minLength)
                handleConfigurationJson.put("maxHandleLength", handleConfiguration!!.maxLength)
                handleConfigurationJson.put("handlePattern", handleConfiguration!!.pattern)
                handleConfigurationJson.put("isHandleRequired", handleConfiguration!!.isHandleRequired)
                json.put("handleConfiguration", handleConfigurationJson)
            }
        } catch (ignore: JSONException) {
        }

        // If a JSONException occurs partway through, the output holds only the keys put before it.
        return json.toString()
    }
}
