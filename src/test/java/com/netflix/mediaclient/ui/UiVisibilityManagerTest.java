/*
 * Drives the singleton's activity counter by hand and records each value its listener receives. A
 * counter that drops to zero and rises again before the main looper runs reports a single true.
 * The final drop reports false only after the hide delay.
 */
package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiVisibilityManagerTest {
    @Test
    public void switchingScreensStaysVisibleAndTheLastStopHidesAfterTheDelay() {
        List<Boolean> seen = new ArrayList<>();
        UiVisibilityManager.UiVisibilityListener listener = seen::add;
        UiVisibilityManager.INSTANCE.registerUiVisibilityChangeListener(listener);
        try {
            // Stopping and starting a screen in one step leaves the pending hide cancelled before
            // the looper ever runs it, so no false is seen.
            UiVisibilityManager.INSTANCE.incrementActivityCounter();
            UiVisibilityManager.INSTANCE.decrementActivityCounter();
            UiVisibilityManager.INSTANCE.incrementActivityCounter();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(List.of(true), seen);

            UiVisibilityManager.INSTANCE.decrementActivityCounter();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(List.of(true), seen);
            // False arrives between 400 and 600 ms after the last decrement, so a hide delay
            // outside that window fails these checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(List.of(true, false), seen);
        } finally {
            // INSTANCE outlives the test, so a listener left registered would keep collecting
            // changes from later tests.
            UiVisibilityManager.INSTANCE.removeUiVisibilityChangeListener(listener);
        }
    }
}
