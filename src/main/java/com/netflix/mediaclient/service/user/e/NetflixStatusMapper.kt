/*
 * Turns server failure reasons and access actions into NetflixStatus values for the request
 * classes. Each function picks a StatusCode with a when over its input. Three of them then use
 * apply to copy optional text onto the chosen status: non-null text is passed to NetworkError and
 * AuthFailureError(true) is set, and otherwise the status is returned bare. The string-keyed
 * mappers match exact, case-sensitive values and send anything unlisted to a catch-all code.
 */
package com.netflix.mediaclient.service.user.e

import android.content.Context

import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.service.webclient.model.leafs.game.LocalizedStrings
import com.netflix.nfgsdk.internal.graphql.data.ProfileSwitchMutation
import com.netflix.nfgsdk.internal.graphql.data.d.NGPProfileSwitchFailureReason as endSession

/**
 * Maps failure reasons and access actions to [NetflixStatus].
 */
object NetflixStatusMapper {
    /**
     * Maps [endSession] to [NetflixStatus].
     */
    @JvmStatic
    fun fromEndSession(reason: endSession, extendedMessage: ProfileSwitchMutation.NetworkError?): NetflixStatus = when (reason) {
        // The when has no else, so as an expression it must cover every reason constant, and a new
        // constant in the enum stops this from compiling until it is mapped. These three reasons,
        // including UNKNOWN__, share the generic MSL_SWITCH_PROFILE_FAILED code.
        endSession.FAILED_TO_CREATE_GAMER_ACCESS_TOKEN,
        endSession.PROFILE_ACCCESS_PIN_INCORRECT,
        endSession.UNKNOWN__ -> NetflixStatus(StatusCode.MSL_SWITCH_PROFILE_FAILED)
        endSession.PASSPORT_NOT_AVAILABLE -> NetflixStatus(StatusCode.PASSPORT_NOT_AVAILABLE)
        endSession.PASSPORT_INVALID -> NetflixStatus(StatusCode.PASSPORT_INVALID)
        endSession.PROFILE_ACCESS_PIN_NOT_SUPPLIED -> NetflixStatus(StatusCode.PROFILE_ACCESS_PIN_NOT_SUPPLIED)
        endSession.PROFILE_ACCESS_PIN_INCORRECT -> NetflixStatus(StatusCode.PROFILE_ACCESS_PIN_INCORRECT)
        endSession.UNEXPECTED_INTERNAL_FAILURE -> NetflixStatus(StatusCode.UNEXPECTED_INTERNAL_FAILURE)
        endSession.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER -> NetflixStatus(StatusCode.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER)
        endSession.CUSTOMER_LOOKUP_FAILURE -> NetflixStatus(StatusCode.CUSTOMER_LOOKUP_FAILURE)
        endSession.CUSTOMER_NOT_FOUND -> NetflixStatus(StatusCode.CUSTOMER_NOT_FOUND)
        endSession.GAMER_ID_CREATION_FAILURE -> NetflixStatus(StatusCode.GAMER_PROFILE_ID_CREATION_FAILURE)
        endSession.PROFILE_DELETED -> NetflixStatus(StatusCode.SWITCH_PROFILE_DELETED)
        endSession.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD -> NetflixStatus(
            StatusCode.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD)
        endSession.AUTHORIZATION_FAILURE -> NetflixStatus(StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR)
        endSession.PROFILE_NOT_MATURE_ENOUGH -> NetflixStatus(StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH)
    }.apply {
        // The text is read through JSONException(). A null extendedMessage, or a null value inside
        // it, leaves the mapped status without text.
        extendedMessage?.JSONException()?.let {
            NetworkError(it)
            AuthFailureError(true)
        }
    }

    /**
     * Maps SSO token error to [NetflixStatus].
     */
    @JvmStatic
    fun fromSsoTokenReason(reason: String): NetflixStatus = when (reason) {
        "TOKEN_INVALID" -> NetflixStatus(StatusCode.RENEW_SSO_TOKEN_INVALID)
        "TOKEN_ACTIVE" -> NetflixStatus(StatusCode.RENEW_SSO_TOKEN_ACTIVE)
        else -> NetflixStatus(StatusCode.RENEW_SSO_TOKEN_FAILURE)
    }

    /**
     * Example: TOKENS_EXCEEDED with localized value X gives NGP_LIMIT_TOKENS_EXCEEDED carrying X.
     * tokens_exceeded is a different string, so it falls to NGP_LIMIT_ERROR_UNKNOWN_ACTION.
     */
    @JvmStatic
    fun fromNgpLimitReason(context: Context, ngpAccessLimitReason: String, localizedStrings: LocalizedStrings?): NetflixStatus = when (ngpAccessLimitReason) {
        "NO_SLOTS_AVAILABLE" -> NetflixStatus(StatusCode.NGP_LIMIT_NO_SLOTS_AVAILABLE)
        "TOKENS_EXCEEDED" -> NetflixStatus(StatusCode.NGP_LIMIT_TOKENS_EXCEEDED)
        "ONLINE_SLOTS_EXCEEDED" -> NetflixStatus(StatusCode.NGP_LIMIT_ONLINE_SLOTS_EXCEEDED)
        else -> NetflixStatus(StatusCode.NGP_LIMIT_ERROR_UNKNOWN_ACTION)
    }.apply {
        localizedStrings?.value?.let {
            NetworkError(it)
            AuthFailureError(true)
        }
    }

    /**
     * The localized text is attached after the code is chosen. It therefore applies to the
     * catch-all NGP_ACCESS_DENIED_UNKNOWN_ACTION status as well as to the four listed actions.
     */
    @JvmStatic
    fun fromAccessLimitAction(context: Context, limitAction: String, localizedStrings: LocalizedStrings?): NetflixStatus = when (limitAction) {
        "FORCE_LOGOUT" -> NetflixStatus(StatusCode.NGP_ACCESS_FORCE_LOGOUT)
        "LOGOUT_SUGGESTED" -> NetflixStatus(StatusCode.NGP_ACCESS_LOGOUT_SUGGESTED)
        "PROFILE_RESELECTION_REQUIRED" -> NetflixStatus(StatusCode.NGP_ACCESS_PROFILE_RESELECTION_REQUIRED)
        "APP_UPDATE_REQUIRED" -> NetflixStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED)
        else -> NetflixStatus(StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION)
    }.apply {
        localizedStrings?.value?.let {
            NetworkError(it)
            AuthFailureError(true)
        }
    }
}
