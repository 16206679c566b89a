package com.netflix.mediaclient.service.user;

/**
 * Told of the user's sign-in, sign-out (with its reason) and profile changes.
 */
public interface UserStatusListener {
    void onLogin();

    void onLogout(UserAgent.LogoutReason reason);

    /** True when the profile change succeeded. */
    void onProfileChange(boolean changed);
}
