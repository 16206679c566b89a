package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

/**
 * The fixed statuses that the agents report and the screens compare by identity. Each one is
 * created once here.
 */
public final class ParseError {
    public static final Status OK = new ServerError(StatusCode.OK);
    public static final Status ParseError = OK;

    /** Failure without a status of its own. */
    public static final Status AuthFailureError = new ServerError(StatusCode.UNKNOWN);
    public static final Status addContext = new ServerError(StatusCode.UNKNOWN);
    /** An agent's start failed. */
    public static final Status init = new ServerError(StatusCode.INTERNAL_ERROR);
    /** The agent is not initialized yet. */
    public static final Status dumpEvent = new ServerError(StatusCode.NOT_READY);
    /** The platform agent a screen needs did not load. */
    public static final Status reportOnStartSession = new ServerError(StatusCode.NGP_PLATFORM_NOT_CREATED);

    // Sign-in answers.
    public static final Status endSession = new ServerError(StatusCode.ERROR_UNRECOGNIZED_EMAIL);
    public static final Status resetState = new ServerError(StatusCode.ERROR_INCORRECT_PASSWORD);
    public static final Status cancelSession = new ServerError(StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER);
    public static final Status dumpExlusiveSessions = new ServerError(StatusCode.USER_SIGNIN_THROTTLED);
    public static final Status setEventSender = new ServerError(StatusCode.USER_SIGNIN_FAILURE_INELIGIBLE);
    public static final Status isDisabled = new ServerError(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED);
    public static final Status reportOnDiscreteEvent = new ServerError(StatusCode.MSL_LOGOUT_FAILED);

    // Profile switch.
    public static final Status shouldSample = new ServerError(StatusCode.MSL_SWITCH_PROFILE_FAILED);
    public static final Status getSession = new ServerError(StatusCode.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD);
    public static final Status removeContext = new ServerError(StatusCode.PROFILE_ACCESS_PIN_INCORRECT);
    public static final Status startSession = new ServerError(StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR);
    public static final Status logEvent = new ServerError(StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR);

    // Device authentication (DRM).
    public static final Status eventAdded = new ServerError(StatusCode.DRM_FAILURE_CDM_GENERIC_ERROR);
    public static final Status reinitForVppa = new ServerError(StatusCode.DRM_FAILURE_MEDIADRM_STATE_EXCEPTION);
    public static final Status removeExclusiveContext = new ServerError(StatusCode.MSL_WEA_ESN_MIGRATION_NEEDED);

    private ParseError() {
    }
}
