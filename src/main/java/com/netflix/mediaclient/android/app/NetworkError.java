package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

/**
 * The app state as the transport sees it, and the fixed statuses under the names the agents and
 * requests use. Statuses that ParseError already holds are the same instances, so identity
 * comparisons hold across both names.
 */
public interface NetworkError {
    Status valueOf = ParseError.OK;
    Status SUCCESS = valueOf;
    Status dumpSession = ParseError.reportOnStartSession;
    Status NGP_PLATFORM_NOT_CREATED = dumpSession;
    Status values = ParseError.dumpEvent;
    Status dumpEvent = ParseError.dumpEvent;
    Status init = ParseError.init;
    /** The platform's agents did not finish their start in time. */
    Status JSONException = ParseError.dumpEvent;
    /** The cookie store did not load. */
    Status reportOnDiscreteEvent = ParseError.init;

    Status shouldSample = ParseError.reportOnDiscreteEvent;
    Status getSession = ParseError.shouldSample;
    Status startSession = ParseError.getSession;
    Status handleExclusiveSession = ParseError.startSession;
    Status removeIfExclusiveContext = ParseError.removeContext;

    // Sign-in answers.
    Status setEventSender = ParseError.resetState;
    Status resetState = ParseError.endSession;
    Status endSession = ParseError.cancelSession;
    Status dumpExlusiveSessions = ParseError.dumpExlusiveSessions;
    Status cancelSession = ParseError.setEventSender;
    Status snapshot = ParseError.isDisabled;
    Status flush = new ServerError(StatusCode.USER_SIGNIN_FAILURE_DEFAULT);
    Status Logger$State = ParseError.AuthFailureError;
    Status reportOnStartSession = new ServerError(StatusCode.USER_SIGNIN_FAILURE_DEFAULT);
    Status getCurrentTimeInMs = new ServerError(StatusCode.USER_SIGNIN_FAILURE_DEFAULT);
    Status NetflixAppPlatform$NetflixAppPlatformImpl = new ServerError(StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE);
    Status Platform = new ServerError(StatusCode.SIGNIN_NO_SSO_TOKEN);
    Status isDisabled = Platform;
    Status addPendingContexts = new ServerError(StatusCode.RENEW_SSO_TOKEN_FAILURE);

    // Device authentication (DRM).
    Status eventAdded = ParseError.eventAdded;
    Status canSendEvent = ParseError.reinitForVppa;
    Status removeExclusiveContext = ParseError.removeExclusiveContext;
    Status EventSender = new ServerError(StatusCode.DRM_FAILURE_MEDIADRM_GET_KEY_REQUEST);
    Status send = new ServerError(StatusCode.DRM_FAILURE_MEDIADRM_PROVIDE_KEY_RESPONSE);
    Status Logger = new ServerError(StatusCode.DRM_FAILURE_MEDIADRM_KEYS_RESTORE_FAILED);
    Status NetworkError = ParseError.eventAdded;

    // Push consent answers that do not confirm the registration or the revocation.
    Status setImp = new ServerError(StatusCode.SERVER_ERROR);
    Status getPlatform = new ServerError(StatusCode.SERVER_ERROR);

    /** True while the app is in the foreground. */
    boolean NoConnectionError();
}
