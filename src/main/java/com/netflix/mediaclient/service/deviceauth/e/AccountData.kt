/*
 * Holds an account's owner GUID and its profiles, turning the raw profile entries into UserProfile
 * objects and deriving the owner user from whichever profile is flagged primary. The secondary
 * constructor does the derivation in a fixed order: store the raw list, convert it, then look for
 * the primary profile, so user depends on userProfiles already being set. The companion adds
 * static helpers: a factory that picks between two result types by the runtime type of values, and
 * status-code checks that compare codes by the value NetworkError() returns.
 */
package com.netflix.mediaclient.service.deviceauth.e

import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.webclient.model.leafs.JSONException
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException.AuthFailureError

class AccountData {
    /**
     * Raw profile list kept next to the converted userProfiles; it is assigned only by the
     * secondary constructor.
     */
    private var profiles: List<AuthFailureError>? = null
    /** Defines owner of the account */
    var user: JSONException? = null
        private set
    /** UserProfiles associated with the account */
    var userProfiles: List<UserProfile>? = null
        private set

    /** Owner of the account */
    var ownerGuid: String? = null
        private set

    /**
     * Leaves every property null, so primaryProfile() returns null and toString prints an empty
     * profile list.
     */
    constructor()

    /** Creates AccountData */
    constructor(ownerGuid: String, profiles: List<AuthFailureError>) {
        this.ownerGuid = ownerGuid
        this.profiles = profiles
        userProfiles = com.netflix.mediaclient.service.webclient.model.leafs.game.JSONException.valueOf(profiles)
        // Must run after userProfiles is assigned on the line above; otherwise primaryProfile()
        // would see null and user would stay null.
        val primaryProfile = primaryProfile()
        // If no profile is primary, user stays null; otherwise it is built from that profile's
        // GUID and name.
        user = primaryProfile?.let { JSONException(it.profileGuid, it.profileName) }
    }

    /** Returns primary user profile */
    fun primaryProfile(): UserProfile? {
        val userProfiles = this.userProfiles
        if (userProfiles == null || userProfiles.isEmpty()) return null
        // Linear scan returning the first profile flagged primary; any later primary profiles are
        // ignored.
        for (userProfile in userProfiles) {
            if (userProfile.isPrimaryProfile) {
                return userProfile
            }
        }
        return null
    }

    override fun toString(): String {
        val cds = StringBuilder()
        cds.append("AccountData")
            .append("{")
            .append("ownerGuid='")
            .append(ownerGuid)
            .append("', ")
            .append("user=")
            .append(user)
            .append(", ")
            .append("userProfiles=")
            .append("[\n")
        // orEmpty() lets a null list print as just the brackets instead of throwing; each entry is
        // followed by a comma and a newline.
        for (userProfile in userProfiles.orEmpty()) {
            cds.append(userProfile).append(",\n")
        }
        cds.append("]}")
        return cds.toString()
    }

    companion object {
        @JvmStatic
        fun create(
            start: start?,
            values: com.netflix.mediaclient.d.c.valueOf.values?,
            eventAdded: eventAdded?
        ): TimeoutError {
            // Only values of type AuthFailureError_2 lead to EventSender, and that path needs a
            // non-null start or throws IllegalArgumentException; any other value, including null,
            // yields a NoConnectionError.
            when (values) {
                is com.netflix.mediaclient.d.c.AuthFailureError.AuthFailureError_2 -> {
                    start ?: throw IllegalArgumentException("WidevineCDMProvisionRequestTaskFactory:: netflixProvisionProvider is null!")
                    return EventSender(start, values, eventAdded)
                }
            }
            return NoConnectionError(values, eventAdded)
        }

        @JvmStatic
        fun codeToString(statusCode: StatusCode): String {
            return statusCode.NetworkError().toString()
        }

        /**
         * Checks whether the status code denotes a network error
         *
         * @param statusCode Error code
         * @return `true` if network error
         */
        @JvmStatic
        fun isNetworkError(statusCode: StatusCode): Boolean {
            // Codes are compared through their NetworkError() values rather than by identity, so
            // any StatusCode sharing a value with one of these seven constants also counts as a
            // network error.
            return statusCode.NetworkError() == StatusCode.NETWORK_ERROR.NetworkError() ||
                statusCode.NetworkError() == StatusCode.NET_GENERAL_NETWORK_ERROR.NetworkError() ||
                statusCode.NetworkError() == StatusCode.MSL_GENERIC_NETWORK_ERROR.NetworkError() ||
                statusCode.NetworkError() == StatusCode.NET_UNKNOWN_HOST_EXCEPTION.NetworkError() ||
                statusCode.NetworkError() == StatusCode.NET_CRONET_HOSTNAME_NOT_RESOLVED.NetworkError() ||
                statusCode.NetworkError() == StatusCode.NET_CRONET_INTERNET_DISCONNECTED.NetworkError() ||
                statusCode.NetworkError() == StatusCode.NO_CONNECTIVITY.NetworkError()
        }
    }
}
