package com.netflix.mediaclient.util;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Full-screen helpers: the SDK's windows hide the system bars as the game over which they show does.
 */
public final class NoConnectionError {
    static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    private NoConnectionError() {
    }

    /** Hides the navigation and status bars of the dialog's window. */
    public static void AuthFailureError(Dialog dialog) {
        hideSystemBars(dialog.getWindow());
    }

    static void hideSystemBars(Window window) {
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }
}
