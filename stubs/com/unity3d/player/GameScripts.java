/*
 * Stand-in for the game's part: the game's C# scripts, which call the SDK through Unity's Java bridge, are not part
 * of this program. This is what they do at start, in one short example: on a thread of the engine's own (never the
 * main thread) they create the SDK bridge with the application context, register a callback that prints each event
 * it gets, ask for the SDK version and call checkUserAuth with the game's activity.
 */
package com.unity3d.player;

import android.app.Activity;

import com.netflix.unity.api.NetflixPluginCallback;
import com.netflix.unity.impl.NfUnitySdkInternal;

public final class GameScripts {
    private GameScripts() {
    }

    /** Starts the scripts on their own thread and returns it. */
    public static Thread start(Activity activity) {
        Thread game = new Thread(() -> {
            try {
                NfUnitySdkInternal sdk = new NfUnitySdkInternal(activity.getApplicationContext());
                sdk.registerNetflixCallback(new NetflixPluginCallback() {
                    @Override public void onUserStateChange(String stateJson) {
                        System.out.println("Game: event onUserStateChange " + stateJson);
                    }

                    @Override public void onNetflixUiVisible() {
                        System.out.println("Game: event onNetflixUiVisible");
                    }

                    @Override public void onNetflixUiHidden() {
                        System.out.println("Game: event onNetflixUiHidden");
                    }
                });
                System.out.println("Game: SDK version " + sdk.getNfgSdkVersion());
                sdk.checkUserAuth(activity);
                System.out.println("Game: checkUserAuth called");
            } catch (Exception e) {
                System.out.println("Game: the SDK did not start: " + e);
                for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                    System.out.println("Game:   caused by " + cause);
                }
            }
        }, "UnityMain");
        game.start();
        return game;
    }
}
