/*
 * Holds login inputs that are set once in the constructor and never changed, since there are no
 * setters. The getters hand back each stored value as given; only the expiry changes type on the
 * way out.
 */
package com.netflix.mediaclient.service.user;

public class LoginParams {
    private String credential;
    private String deviceId;
    private int expiry;
    private String email;
    private String locale;
    private JSONException listener;
    private String password;

    /**
     * Only seven of the nine arguments are kept; mslEnvironemntOverride and isConsumedByAgent are
     * not stored.
     */
    public LoginParams(String passedEmail, String passedPassword, String passedCredential, String mslEnvironemntOverride, boolean isConsumedByAgent, int expiratioTime, String userDeviceId, String userSessionKey, JSONException authListener) {
        email = passedEmail;
        password = passedPassword;
        credential = passedCredential;
        expiry = expiratioTime;
        deviceId = userDeviceId;
        // The locale field takes the userSessionKey argument, so getLocale returns that value.
        locale = userSessionKey;
        listener = authListener;
    }

    public final String getEmail() {
        return email;
    }

    public final String getPassword() {
        return password;
    }

    public final String getCredential() {
        return credential;
    }

    public final long getExpiry() {
        // Expiry is kept as an int and widened on return, so it stays within the int range; for
        // example, 3600 comes back as 3600L.
        return (long) expiry;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getLocale() {
        return locale;
    }

    public final JSONException getListener() {
        return listener;
    }
}
