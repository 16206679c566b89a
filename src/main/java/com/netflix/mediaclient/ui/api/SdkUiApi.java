package com.netflix.mediaclient.ui.api;

import android.app.Activity;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.UserAgent;

/**
 * The SDK's screens: the menu popup, sign-in, the profile gate and the error screen.
 */
public interface SdkUiApi {
    void onSdkInitFailed(Status status);

    void createMenuView(UserAgent userAgent, Activity activity, int location);

    void onOfflineTokenExpired(Status status);

    void onAppUpdateRequired();

    void onGameLimitExceeded(Status status);

    void onNpgCheckAccessUnknownAction(Status status);

    void hideNetflixMenu();

    void showLoginPasswordUi();

    void showProfileGate(ProfileGateReason reason);

    void launchErrorActivityForStatus(Status status);
}
