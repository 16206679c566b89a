/*
 * Checks that MyUnityPlayerActivity appends -force-gles30 to the Unity command line for a listed
 * device model and leaves the line unchanged for another model. launchOn sets the Robolectric
 * build model, starts the activity with -batchmode in the unity extra, and returns the command
 * line that the activity built.
 */
package com.netflix.NGP.DustNeon.player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MyUnityPlayerActivityTest {
    private String launchOn(String model) {
        ShadowBuild.setModel(model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyUnityPlayerActivity.class)
                .putExtra("unity", "-batchmode");
        return Robolectric.buildActivity(MyUnityPlayerActivity.class, intent).setup().get().getUnityCommandLine();
    }

    @Test
    public void listedModelForcesGles30AndOtherModelKeepsCommandLine() {
        assertEquals("-batchmode -force-gles30", launchOn("SM-J700F"));
        assertEquals("-batchmode", launchOn("Pixel 7"));
    }
}
