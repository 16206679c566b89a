package com.netflix.mediaclient.android.app;

import android.app.Activity;

/**
 * The app's activity state: whether any of its activities is started, and listeners told when the
 * first one starts (foreground) and the last one stops (background).
 */
public interface values {
    /** True while at least one activity is started. */
    boolean NetworkError();

    /** The number of activities created and not yet destroyed, plus one. */
    int JSONException();

    /** Adds a listener once. */
    void AuthFailureError(JSONException listener);

    /** Reports the activity as started, as if its onStart had run. */
    void NetworkError(Activity activity);

    /** True while no activity is started. */
    boolean values();

    interface JSONException {
        /** The app came to the foreground. */
        void NetworkError(values state);

        /** The app went to the background. */
        void values(values state);
    }
}
