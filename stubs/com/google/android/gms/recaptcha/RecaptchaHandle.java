package com.google.android.gms.recaptcha;

/**
 * Stand-in (see {@link Recaptcha}): an opened reCAPTCHA client for one site key.
 */
public final class RecaptchaHandle {
    private final String siteKey;

    RecaptchaHandle(String siteKey) {
        this.siteKey = siteKey;
    }

    public String getSiteKey() {
        return siteKey;
    }
}
