/*
 * Unity player activity that forces the GLES 3.0 renderer on a set of device models by appending a
 * flag to the command line it is given.
 */
package com.netflix.NGP.DustNeon.player;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class MyUnityPlayerActivity extends UnityPlayerActivity {
    private static final String TAG = "Unity";
    /**
     * Read once per instance; the exact matches and the substring matches below all compare
     * against this value.
     */
    String deviceName = Build.MODEL;  // Get model name

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    protected String updateUnityCommandLineArguments(String cmdLine) {
        // Devices listed here, and very old API levels, are forced to GLES3.0 instead of Vulkan
        if (deviceName.equals("SM-C9000") || deviceName.equals("Nokia G20") || deviceName.contains("SM-J700") || deviceName.contains("SM-G6") || deviceName.contains("SM-F7") || Build.VERSION.SDK_INT<=9) {
            Log.d(TAG, "Running with GLES3.0.");
            return appendCommandLineArgument(cmdLine, "-force-gles30");
        }
        else {
            Log.d(TAG, "Running with Vulkan.");
            return cmdLine;
        }
    }
    /**
     * A null or empty argument leaves cmdLine as it is, and a null or empty cmdLine yields the
     * argument alone; otherwise the two join with one space, so "-a" becomes "-a -force-gles30".
     */
    private String appendCommandLineArgument(String cmdLine, String argumentToAppend) {
        if ((argumentToAppend == null) || (argumentToAppend.isEmpty()))
            return cmdLine;
        else if ((cmdLine == null) || (cmdLine.isEmpty()))
            return argumentToAppend;
        else
            return cmdLine + " " + argumentToAppend;
    }
}
