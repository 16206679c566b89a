package com.netflix.mediaclient;

/**
 * The result codes of the SDK's operations. OK is 0 and every error is a distinct negative value;
 * the DRM failures form one range, from DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING up to
 * DRM_FAILURE_CDM_PROVISIONING, which the error screen tests.
 */
public enum StatusCode {
    OK(0),

    UNKNOWN(-1),
    INTERNAL_ERROR(-2),
    UNEXPECTED_INTERNAL_FAILURE(-3),
    SERVER_ERROR(-4),
    RESPONSE_PARSE_ERROR(-5),
    CONFIG_EXCEPTION(-6),
    FATAL_CONFIG_DOWNLOAD_FAILED(-7),
    NOT_READY(-8),

    // The network failures: NETWORK_ERROR down to MSL_GENERIC_NETWORK_ERROR.
    NETWORK_ERROR(-10),
    NO_CONNECTIVITY(-11),
    NET_GENERAL_NETWORK_ERROR(-12),
    NET_CONNECTION_EXCEPTION(-13),
    NET_SOCKET_TIMEOUT_EXCEPTION(-14),
    NET_UNKNOWN_HOST_EXCEPTION(-15),
    NET_CRONET_HOSTNAME_NOT_RESOLVED(-16),
    NET_CRONET_INTERNET_DISCONNECTED(-17),
    MSL_GENERIC_NETWORK_ERROR(-18),

    MSL_LOGOUT_FAILED(-20),
    MSL_SWITCH_PROFILE_FAILED(-21),
    MSL_WEA_ESN_MIGRATION_NEEDED(-22),

    DRM_FAILURE_CDM_PROVISIONING(-30),
    DRM_FAILURE_CDM_GENERIC_ERROR(-31),
    DRM_FAILURE_MEDIADRM_GET_KEY_REQUEST(-32),
    DRM_FAILURE_MEDIADRM_PROVIDE_KEY_RESPONSE(-33),
    DRM_FAILURE_MEDIADRM_KEYS_RESTORE_FAILED(-34),
    DRM_FAILURE_MEDIADRM_STATE_EXCEPTION(-35),
    DRM_FAILURE_GOOGLE_DECLINED_PROVISIONING(-36),

    USER_SIGNIN_FAILURE_DEFAULT(-40),
    USER_SIGNIN_FAILURE_INELIGIBLE(-41),
    USER_SIGNIN_AUI_DGS_BAD_RESPONSE(-42),
    SIGNIN_NO_SSO_TOKEN(-43),
    ERROR_INCORRECT_PASSWORD(-44),
    ERROR_ACCOUNT_PASSWORD_NOT_SET(-45),
    ERROR_UNRECOGNIZED_EMAIL(-46),
    ERROR_UNRECOGNIZED_PHONE(-47),
    ERROR_UNRECOGNIZED_CONSUMPTION(-48),
    ERROR_UNRECOGNIZED_REDIRECT(-49),
    CONSUME_SSO_TOKEN_FAILURE(-50),
    CONSUME_SSO_TOKEN_INVALID(-51),
    RENEW_SSO_TOKEN_ACTIVE(-52),
    RENEW_SSO_TOKEN_FAILURE(-53),
    RENEW_SSO_TOKEN_INVALID(-54),
    USER_SIGNIN_THROTTLED(-55),

    SWITCH_PROFILE_DELETED(-60),
    SWITCH_PROFILE_NOT_MATURE_ENOUGH(-61),
    PASSPORT_INVALID(-62),
    PASSPORT_NOT_AVAILABLE(-63),
    FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER(-64),
    PROFILE_ACCESS_PIN_INCORRECT(-65),
    PROFILE_ACCESS_PIN_NOT_SUPPLIED(-66),
    CUSTOMER_LOOKUP_FAILURE(-67),
    CUSTOMER_NOT_FOUND(-68),
    GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD(-69),
    GAMER_PROFILE_ID_CREATION_FAILURE(-70),

    NGP_PLATFORM_NOT_CREATED(-80),
    NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR(-81),
    NGP_LOGIN_CONFIG_BAD_RESPONSE(-82),
    NGP_LOGIN_INCORRECT_PHONE_NUMBER(-83),
    NGP_ACCESS_APP_UPDATE_REQUIRED(-84),
    NGP_ACCESS_DENIED_UNKNOWN_ACTION(-85),
    NGP_ACCESS_FORCE_LOGOUT(-86),
    NGP_ACCESS_LOGOUT_SUGGESTED(-87),
    NGP_ACCESS_PROFILE_RESELECTION_REQUIRED(-88),
    NGP_LIMIT_ERROR_UNKNOWN_ACTION(-89),
    NGP_LIMIT_NO_SLOTS_AVAILABLE(-90),
    NGP_LIMIT_ONLINE_SLOTS_EXCEEDED(-91),
    NGP_LIMIT_TOKENS_EXCEEDED(-92),
    NGP_ACTIVITY_FINISHED(-93),
    NGP_NO_SITE_KEY(-94),
    NGP_GPS_NOT_INSTALLED(-95),
    NGP_GPS_OLD_VERSION(-96),
    NGP_GPS_UPDATING(-97),
    NGP_GPS_INELIGIBLE_OTHER(-98),
    NGP_GPS_INIT_ERROR(-99),
    NGP_GPS_EXECUTE_ERROR(-100),
    NGP_GPS_TIME_OUT(-101),

    PUBLIC_HANDLE_REGEX_VALIDATION_ERROR(-110),
    PUBLIC_HANDLE_MODERATION_ERROR(-111),
    PUBLIC_HANDLE_UNAVAILABLE_ERROR(-112);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /** The value, under the name the obfuscated callers use. */
    public final int AuthFailureError() {
        return value;
    }

    /** The value, under the name the obfuscated callers use. */
    public final int NetworkError() {
        return value;
    }

    public final boolean isSuccess() {
        return value >= 0;
    }

    /** Succeeded, under the name the obfuscated callers use. */
    public final boolean valueOf() {
        return isSuccess();
    }

    /** Succeeded, under the name the obfuscated callers use. */
    public final boolean NoConnectionError() {
        return isSuccess();
    }

    public final boolean isError() {
        return value < 0;
    }

    /** Whether the value is one of the network failures (no connection, timeouts, unknown host ...). */
    public static boolean NetworkError(int value) {
        return value <= NETWORK_ERROR.value && value >= MSL_GENERIC_NETWORK_ERROR.value;
    }

    /** The code with the given value, or null if there is none. */
    public static StatusCode JSONException(int value) {
        for (StatusCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
