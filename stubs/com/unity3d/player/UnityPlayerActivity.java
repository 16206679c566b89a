/*
 * Stand-in for the Unity engine's player activity (com.unity3d.player.UnityPlayerActivity), which is not part of this
 * program and can't be had here. It does what the game's activity relies on: onCreate reads the engine's command line
 * (the "unity" intent extra, as the engine takes it), hands it to updateUnityCommandLineArguments before the renderer
 * would start, and shows a plain surface in place of the renderer. No engine, no renderer.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    private String mUnityCommandLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cmdLine = getIntent() == null ? null : getIntent().getStringExtra("unity");
        mUnityCommandLine = updateUnityCommandLineArguments(cmdLine);
        System.out.println("UnityPlayer stand-in: renderer command line \"" + (mUnityCommandLine == null ? "" : mUnityCommandLine) + "\"");
        TextView surface = new TextView(this);
        surface.setBackgroundColor(Color.rgb(20, 20, 40));
        surface.setTextColor(Color.WHITE);
        surface.setGravity(Gravity.CENTER);
        surface.setText("Unity player stand-in\n" + getClass().getSimpleName() + "\nargs: " + (mUnityCommandLine == null ? "" : mUnityCommandLine));
        setContentView(surface);
    }

    /** The command line the renderer was started with. */
    public String getUnityCommandLine() {
        return mUnityCommandLine;
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
