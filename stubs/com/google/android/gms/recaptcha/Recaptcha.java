package com.google.android.gms.recaptcha;

import android.app.Activity;

/**
 * Stand-in for Google Play services reCAPTCHA (com.google.android.gms:play-services-recaptcha), which
 * no reachable registry serves. A bot check of a sign-in service can't be had here: the client
 * opens a handle for the site key, and every check fails, so a login goes on carrying the error.
 */
public final class Recaptcha {
    private Recaptcha() {
    }

    public static RecaptchaClient getClient(Activity activity) {
        return new RecaptchaClient();
    }
}
