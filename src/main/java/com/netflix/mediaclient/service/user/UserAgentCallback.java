package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;

/**
 * Told how a user agent's login, logout, profile change or profiles refresh ended; each does nothing unless
 * overridden.
 */
public interface UserAgentCallback {
    default void onLoginComplete(Status status, String userId, String name) {
    }

    default void onLogoutComplete(Status status, String message) {
    }

    default void onProfileChangeComplete(Status status, String profileGuid, String oldProfileGuid, String oldToken) {
    }

    default void onRefreshProfilesComplete(Status status) {
    }
}
