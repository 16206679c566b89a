/*
 * Fans user-state events out to a set of listeners by posting a Runnable to a Handler. The
 * listeners are then called on that handler's thread rather than the caller's.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;

import java.util.Set;

final class UserListenerNotifier {
    static void notifyLogin(Handler handler, Set<UserStatusListener> listeners) {
        // The set is read when the Runnable runs, not when it is posted, so listener changes made
        // in between are seen.
        handler.post(new Runnable() {
            public void run() {
                for (UserStatusListener listener : listeners) {
                    listener.onLogin();
                }
            }
        });
    }

    static void notifyProfileChange(Handler handler, Set<UserStatusListener> listeners, final Status res) {
        handler.post(new Runnable() {
            public void run() {
                for (UserStatusListener listener : listeners) {
                    // Each listener receives the negation of res.ParseError().
                    listener.onProfileChange(!res.ParseError());
                }
            }
        });
    }

    static void notifyLogout(Handler handler, Set<UserStatusListener> listeners, final UserAgent.LogoutReason reason) {
        handler.post(new Runnable() {
            public void run() {
                for (UserStatusListener listener : listeners) {
                    listener.onLogout(reason);
                }
            }
        });
    }
}
