/*
 * Tracks activity lifecycle callbacks to tell whether any activity is started and whether any
 * SdkBaseActivity is running, and notifies two listener lists when that changes. Started
 * activities are stored as hash codes in startedHashes. When that set goes from empty to
 * non-empty, listeners get NetworkError(this); when it goes back to empty, they get values(this).
 * Starts and stops of SdkBaseActivity instances move sdkActivityCount, which drives sdkListeners.
 * createdCount follows the create and destroy callbacks on its own. Start and stop must reach the
 * same instance so that the set and the counters stay matched.
 */
package com.netflix.mediaclient.android.app;

import android.app.Activity;
import android.os.Bundle;

import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.ui.SdkBaseActivity;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityTracker extends Request implements com.netflix.mediaclient.android.app.values,
        com.netflix.nfgsdk.a.valueOf {
    private final AtomicInteger createdCount;
    private final Set<Integer> startedHashes;
    private final List<com.netflix.mediaclient.android.app.values.JSONException> listeners;

    private final AtomicInteger sdkActivityCount;
    private final List<com.netflix.nfgsdk.a.valueOf.values> sdkListeners;

    public ActivityTracker(PlatformClientContext platformClientContext) {
        // Starts at 1, not 0, so JSONException() returns one more than created minus destroyed;
        // for example, after one create and no destroy it returns 2.
        this.createdCount = new AtomicInteger(1);
        this.startedHashes = new HashSet();
        this.listeners = Collections.synchronizedList(new ArrayList());
        this.sdkActivityCount = new AtomicInteger(0);
        this.sdkListeners = Collections.synchronizedList(new ArrayList());
        platformClientContext.JSONException();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.createdCount.incrementAndGet();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass().getCanonicalName();
        // An activity whose hash code is already recorded counts as a repeat start and changes no
        // counter and notifies no listener.
        if (this.startedHashes.contains(activity.hashCode())) {
            activity.getClass().getCanonicalName();
            return;
        }
        if (activity instanceof SdkBaseActivity) {
            // Read before incrementing, so sdkListeners hear NetworkError() only when the count
            // moves from 0 to 1.
            boolean z = this.sdkActivityCount.get() > 0;
            this.sdkActivityCount.incrementAndGet();
            if (!z) {
                for (com.netflix.nfgsdk.a.valueOf.values sdkListener : this.sdkListeners) {
                    sdkListener.NetworkError();
                }
            }
        }
        // The set being empty before and non-empty after marks the first started activity, so
        // listeners are told once per transition rather than once per activity.
        boolean z2 = this.startedHashes.size() <= 0;
        this.startedHashes.add(activity.hashCode());
        Boolean.valueOf(this.startedHashes.size() > 0);
        if (z2 && this.startedHashes.size() > 0) {
            for (final com.netflix.mediaclient.android.app.values.JSONException listener : this.listeners) {
                listener.NetworkError(this);
            }
        }
        NetflixActivityStateManager.INSTANCE.onAnyActivityStart(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass().getCanonicalName();
        if (activity instanceof SdkBaseActivity) {
            // Read before decrementing, so every SDK activity stop made while the count was
            // positive notifies sdkListeners; with two started, stopping one still calls values().
            boolean z = this.sdkActivityCount.get() > 0;
            this.sdkActivityCount.decrementAndGet();
            if (z) {
                for (com.netflix.nfgsdk.a.valueOf.values sdkListener : this.sdkListeners) {
                    sdkListener.values();
                }
            }
        }
        // Mirrors the start path: listeners hear values(this) only when removing this hash empties
        // the set.
        boolean z2 = this.startedHashes.size() > 0;
        this.startedHashes.remove(Integer.valueOf(activity.hashCode()));
        Boolean.valueOf(this.startedHashes.size() > 0);
        if (z2 && this.startedHashes.size() <= 0) {
            for (final com.netflix.mediaclient.android.app.values.JSONException listener : this.listeners) {
                listener.getClass().getSimpleName();
                listener.values(this);
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        this.createdCount.decrementAndGet();
    }

    @Override
    public final boolean NetworkError() {
        Boolean.valueOf(this.startedHashes.size() > 0);
        return this.startedHashes.size() > 0;
    }

    @Override
    public final int JSONException() {
        return this.createdCount.get();
    }

    @Override
    public final void AuthFailureError(final com.netflix.mediaclient.android.app.values.JSONException twoActivityTrackerListener) {
        // The contains check keeps each listener registered at most once.
        if (!this.listeners.contains(twoActivityTrackerListener)) {
            this.listeners.add(twoActivityTrackerListener);
        }
    }

    @Override
    public final void NetworkError(final Activity activity) {
        // Runs the normal start bookkeeping, so a repeat call for an activity already recorded
        // hits the early return.
        onActivityStarted(activity);
    }

    @Override
    public final void JSONException(final com.netflix.nfgsdk.a.valueOf.values listener) {
        if (!this.sdkListeners.contains(listener)) {
            this.sdkListeners.add(listener);
        }
    }

    @Override
    public final boolean AuthFailureError() {
        return this.sdkActivityCount.get() > 0;
    }

    @Override
    public final boolean values() {
        Boolean.valueOf(this.startedHashes.size() > 0);
        // True only while no started activity is recorded, the inverse of NetworkError().
        return this.startedHashes.size() <= 0;
    }
}
