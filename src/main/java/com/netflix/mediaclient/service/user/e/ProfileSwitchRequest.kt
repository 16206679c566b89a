/*
 * Sends ProfileSwitchMutation for one profile over MSL and reports the result to a
 * ProfileSwitchCallback. One operation instance serialises the request in logEvent and parses the
 * reply in parseOperationResponse. values(Any) casts the parsed data back, and dispatchResponse
 * then branches on the result type name. A success builds a ProfileInfo reported with
 * NetworkError.valueOf. A failure or unknown type goes through NetflixStatusMapper.fromEndSession
 * into AuthFailureError(Status), which logs a profile error event and calls back with no profile
 * data.
 */
package com.netflix.mediaclient.service.user.e

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.android.volley.VolleyError
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation
import com.netflix.nfgsdk.internal.graphql.data.d.NGPProfileSwitchFailure
import com.netflix.nfgsdk.internal.graphql.data.d.NGPProfileSwitchFailureReason as endSession
import com.netflix.nfgsdk.internal.graphql.data.d.NGPProfileSwitchSuccess

import okio.Buffer

class ProfileSwitchRequest(profileId: String, loggingId: String?,
              private val callback: ProfileSwitchCallback) : com.netflix.mediaclient.service.msl.c.values() {

    /**
     * onReportStatus defaults to null. The success path leaves it out, and only
     * AuthFailureError(Status) passes a value, taken from the status.
     */
    interface ProfileSwitchCallback {
        fun onProfileSwitchRequestDone(
            status: Status,
            info: ProfileInfo?,
            onReportStatus: String? = null
        )
    }

    class ProfileInfo(
            val gamerProfileId: String,
            val loggingId: String,
            val accessToken: String,
            val ucid: String?) {

        override fun toString(): String {
            return "ProfileInfo {" +
                    "gamerProfileId=" + gamerProfileId +
                    ", loggingId=" + loggingId +
                    ", accessToken=" + accessToken +
                    ", ucid:" + ucid +
                    "}" }

        /**
         * Two instances are equal when all four fields match, with ucid compared null-safely.
         * hashCode combines exactly these fields, a null ucid adding 0, so equal objects get equal
         * hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProfileInfo) return false

            if (this.gamerProfileId != other.gamerProfileId) return false
            if (this.loggingId != other.loggingId) return false
            if (this.accessToken != other.accessToken) return false
            if (this.ucid != other.ucid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = gamerProfileId.hashCode()
            result = 31 * result + loggingId.hashCode()
            result = 31 * result + accessToken.hashCode()
            result = 31 * result + (ucid?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * A null loggingId is sent as an empty string, so the mutation always receives a string.
     */
    private val operation: ProfileSwitchMutation = ProfileSwitchMutation(
            profileId,
            loggingId ?: ""
    )

    override fun getSession(): String = "FetchProfileDataMSLRequest"

    override fun ServerError(): Any = com.netflix.mediaclient.net.NetworkRequestType.PROFILE_SWITCH

    override fun shouldSample(): Boolean = true

    override fun logEvent(): String {
        val buffer = Buffer()
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        return com.netflix.mediaclient.service.msl.c.`Request$ResourceLocationType`.valueOf(buffer.readUtf8())
    }

    override fun values(response: String): Any {
        return parseOperationResponse(response)
    }

    override fun dumpEvent(): String = TODO("Not yet implemented")

    /**
     * The cast holds only because values(String) returns the data built by parseOperationResponse.
     * Any other object here raises ClassCastException.
     */
    override fun values(data: Any) {
        dispatchResponse(data as ProfileSwitchMutation.AuthFailureError)
    }

    /**
     * The profile ErrorOccurred event is logged before the callback, and the callback always
     * receives a null ProfileInfo from this path.
     */
    override fun AuthFailureError(status: Status) {
        com.netflix.cl.Logger.logEvent(ErrorOccurred(ErrorType.profile, ErrorDetails(
                status.valueOf().NetworkError().toString(),
                status.valueOf().name,
                null,
                null,
                null)
        ))

        val ssoToken = if (status.Request()) status.values() else null
        callback.onProfileSwitchRequestDone(status, null, ssoToken)
    }

    private fun parseOperationResponse(response: String): ProfileSwitchMutation.AuthFailureError {
        return try {
            val buffer = Buffer().writeUtf8(response)
            val reader = buffer.jsonReader()
            val operationData = operation.parseJsonResponse(reader, CustomScalarAdapters.Empty)
            // A reply with null data becomes VolleyError("Empty response"), which the catch wraps
            // again. Callers therefore see only VolleyError, with the original Throwable as its
            // cause.
            operationData.data ?: throw VolleyError("Empty response")
        } catch (e: Throwable) {
            throw VolleyError(e)
        }
    }

    private fun dispatchResponse(data: ProfileSwitchMutation.AuthFailureError) {

        // When values() or its type name is null, the subject matches neither name, so the else
        // branch reports a generic failure.
        when (data.values()?.valueOf()) {
            NGPProfileSwitchSuccess.type.name -> {

                // If the success payload is null, no callback is made and the request ends without
                // reporting anything. The failure branch behaves the same way.
                val reportErrorNotification = data.values()?.JSONException()
                if (reportErrorNotification != null) {
                    callback.onProfileSwitchRequestDone(
                        com.netflix.mediaclient.android.app.NetworkError.valueOf,
                        ProfileInfo(
                            reportErrorNotification.NetworkError().JSONException(),
                            reportErrorNotification.NetworkError().valueOf(),
                            reportErrorNotification.valueOf().values(),
                            reportErrorNotification.values()?.JSONException()
                        )
                    )
                }
            }

            NGPProfileSwitchFailure.type.name -> {

                val fetchProfileErrorData = data.values()?.AuthFailureError()
                if (fetchProfileErrorData != null) {
                    AuthFailureError(NetflixStatusMapper.fromEndSession(fetchProfileErrorData.AuthFailureError(), fetchProfileErrorData.valueOf()))
                }
            }

            else -> {
                // UNKNOWN__ maps to MSL_SWITCH_PROFILE_FAILED, and the null extended message
                // leaves the status without text.
                AuthFailureError(NetflixStatusMapper.fromEndSession(endSession.UNKNOWN__, null))
            }
        }
    }
}
