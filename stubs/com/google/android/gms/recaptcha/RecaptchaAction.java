package com.google.android.gms.recaptcha;

/**
 * Stand-in (see {@link Recaptcha}): the user action a check is for, such as "login".
 */
public final class RecaptchaAction {
    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
