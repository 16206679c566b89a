/*
 * Lists the calls the game makes on the core SDK object; the screen calls take the Activity to act
 * on, while locale, events, breadcrumbs and exceptions go to the SDK without one.
 */
package com.netflix.android.api.netflixsdk;

import android.app.Activity;

import com.netflix.android.api.common.CrashReporterConfig;

/**
 * The SDK object the game talks to; NetflixSdkProvider's components hand it out.
 */
public interface NetflixSdk {
    void checkUserAuth(Activity activity);

    void showNetflixMenu(Activity activity, int location);

    void hideNetflixMenu(Activity activity);

    void showNetflixAccessButton(Activity activity);

    void hideNetflixAccessButton(Activity activity);

    /**
     * Any of the three Locale parts may be null.
     */
    void setLocale(Locale locale);

    void sendCLEvent(String eventName, String eventData);

    CrashReporterConfig getCrashReporterConfig();

    String getSdkVersion();

    void leaveBreadcrumb(String breadcrumb);

    void logHandledException(Throwable throwable);
}
