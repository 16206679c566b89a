/*
 * Turns server-side failure codes into NetflixStatus objects: an enum reason from the GraphQL
 * layer, or plain strings for token renewal, limit errors and limit actions. Each mapper picks one
 * StatusCode with a when expression, so every input yields a status. Three of the four mappers
 * then attach an optional detail through NetworkError and call AuthFailureError(true). The mappers
 * share no state and need no call order.
 */
package com.netflix.mediaclient.service.user.d

import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.nfgsdk.internal.graphql.data.addContext
import com.netflix.nfgsdk.internal.graphql.data.b.reInit

/**
 * Maps GraphQL error reasons, limit errors and access actions to [NetflixStatus].
 */
object NetflixStatusMapper {
    /**
     * Matched by exact, case-sensitive equality in fromTokenReason; any other string falls to the
     * failure code.
     */
    private const val TOKEN_INVALID = "TOKEN_INVALID"
    private const val TOKEN_ACTIVE = "TOKEN_ACTIVE"

    /**
     * Matched in fromLimitError; a null reason matches none of these and maps to the
     * unknown-action code.
     */
    private const val LIMIT_ERROR_ONLINE_SLOTS_EXCEEDED = "ONLINE_SLOTS_EXCEEDED"
    private const val LIMIT_ERROR_TOKENS_EXCEEDED = "TOKENS_EXCEEDED"
    private const val LIMIT_ERROR_NO_SLOTS_AVAILABLE = "NO_SLOTS_AVAILABLE"

    /**
     * Matched in fromLimitAction by exact string equality.
     */
    private const val LIMIT_ACTION_FORCE_LOGOUT = "FORCE_LOGOUT"
    private const val LIMIT_ACTION_LOGOUT_SUGGESTED = "LOGOUT_SUGGESTED"
    private const val LIMIT_ACTION_APP_UPDATE_REQUIRED = "APP_UPDATE_REQUIRED"
    private const val LIMIT_ACTION_PROFILE_RESELECTION_REQUIRED = "PROFILE_RESELECTION_REQUIRED"

    @JvmStatic
    fun fromReason(reason: reInit, e: addContext.ParseError?): NetflixStatus {
        // The when covers every reInit constant and has no else branch, so adding a constant to
        // that enum stops compilation until it is mapped here.
        val netflixStatus = when (reason) {
            reInit.PASSPORT_NOT_AVAILABLE -> NetflixStatus(StatusCode.PASSPORT_NOT_AVAILABLE)
            reInit.PASSPORT_INVALID -> NetflixStatus(StatusCode.PASSPORT_INVALID)
            reInit.PROFILE_ACCESS_PIN_NOT_SUPPLIED -> NetflixStatus(StatusCode.PROFILE_ACCESS_PIN_NOT_SUPPLIED)
            reInit.PROFILE_ACCESS_PIN_INCORRECT -> NetflixStatus(StatusCode.PROFILE_ACCESS_PIN_INCORRECT)
            reInit.UNEXPECTED_INTERNAL_FAILURE -> NetflixStatus(StatusCode.UNEXPECTED_INTERNAL_FAILURE)
            reInit.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER -> NetflixStatus(StatusCode.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER)
            reInit.CUSTOMER_LOOKUP_FAILURE -> NetflixStatus(StatusCode.CUSTOMER_LOOKUP_FAILURE)
            reInit.CUSTOMER_NOT_FOUND -> NetflixStatus(StatusCode.CUSTOMER_NOT_FOUND)
            reInit.GAMER_ID_CREATION_FAILURE -> NetflixStatus(StatusCode.GAMER_PROFILE_ID_CREATION_FAILURE)
            reInit.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD -> NetflixStatus(StatusCode.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD)
            reInit.AUTHORIZATION_FAILURE -> NetflixStatus(StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR)
            reInit.PROFILE_NOT_MATURE_ENOUGH -> NetflixStatus(StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH)
            reInit.PROFILE_DELETED -> NetflixStatus(StatusCode.SWITCH_PROFILE_DELETED)
            // These three share the generic switch-profile failure code, and UNKNOWN__ lands here
            // too.
            reInit.PROFILE_ACCCESS_PIN_INCORRECT,
            reInit.FAILED_TO_CREATE_GAMER_ACCESS_TOKEN,
            reInit.UNKNOWN__ -> NetflixStatus(StatusCode.MSL_SWITCH_PROFILE_FAILED)
        }
        // The detail is attached only when e is non-null and its NetworkError() also returns
        // non-null. Otherwise the bare status is returned and AuthFailureError is not called.
        e?.NetworkError()?.let {
            netflixStatus.NetworkError(it)
            netflixStatus.AuthFailureError(true)
        }
        return netflixStatus
    }

    @JvmStatic
    fun fromTokenReason(reason: String): NetflixStatus = when (reason) {
        TOKEN_INVALID -> NetflixStatus(StatusCode.RENEW_SSO_TOKEN_INVALID)
        TOKEN_ACTIVE -> NetflixStatus(StatusCode.RENEW_SSO_TOKEN_ACTIVE)
        else -> NetflixStatus(StatusCode.RENEW_SSO_TOKEN_FAILURE)
    }

    fun fromLimitError(reason: String?, e: String?) = when (reason) {
        LIMIT_ERROR_ONLINE_SLOTS_EXCEEDED -> NetflixStatus(StatusCode.NGP_LIMIT_ONLINE_SLOTS_EXCEEDED)
        LIMIT_ERROR_TOKENS_EXCEEDED -> NetflixStatus(StatusCode.NGP_LIMIT_TOKENS_EXCEEDED)
        LIMIT_ERROR_NO_SLOTS_AVAILABLE -> NetflixStatus(StatusCode.NGP_LIMIT_NO_SLOTS_AVAILABLE)
        else -> NetflixStatus(StatusCode.NGP_LIMIT_ERROR_UNKNOWN_ACTION)
    }.apply {
        // Any non-null e is attached as it stands and marks the status with
        // AuthFailureError(true).
        e?.let {
            this.NetworkError(it)
            this.AuthFailureError(true)
        }
    }

    /**
     * This has the same shape as fromLimitError, but limitAction is non-null, so Kotlin callers
     * cannot pass null. Unmatched strings give NGP_ACCESS_DENIED_UNKNOWN_ACTION.
     */
    fun fromLimitAction(limitAction: String, e: String?): NetflixStatus {
        val netflixStatus = when (limitAction) {
            LIMIT_ACTION_FORCE_LOGOUT -> NetflixStatus(StatusCode.NGP_ACCESS_FORCE_LOGOUT)
            LIMIT_ACTION_LOGOUT_SUGGESTED -> NetflixStatus(StatusCode.NGP_ACCESS_LOGOUT_SUGGESTED)
            LIMIT_ACTION_APP_UPDATE_REQUIRED -> NetflixStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED)
            LIMIT_ACTION_PROFILE_RESELECTION_REQUIRED -> NetflixStatus(StatusCode.NGP_ACCESS_PROFILE_RESELECTION_REQUIRED)
            else -> NetflixStatus(StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION)
        }
        e?.let {
            netflixStatus.NetworkError(it)
            netflixStatus.AuthFailureError(true)
        }
        return netflixStatus
    }
}
