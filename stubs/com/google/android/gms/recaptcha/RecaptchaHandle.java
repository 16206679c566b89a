package com.google.android.gms.recaptcha;

/**
 * Stand-in (see {@link Recaptcha}): an opened reCAPTCHA client for one site key.
 */
public final class RecaptchaHandle {
    RecaptchaHandle() {
    }
}
