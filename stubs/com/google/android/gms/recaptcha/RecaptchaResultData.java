package com.google.android.gms.recaptcha;

/**
 * Stand-in (see {@link Recaptcha}): the token a passed check gives.
 */
public final class RecaptchaResultData {
    private final String tokenResult;

    RecaptchaResultData(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}
