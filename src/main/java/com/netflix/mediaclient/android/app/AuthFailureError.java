/*
 * Tracks whether the app is in the foreground from Android activity lifecycle callbacks and tells
 * two listener lists about changes. Started activities are kept as hash codes in a set: a start
 * into an empty set notifies each app listener through NetworkError(this), and a stop that leaves
 * the set empty notifies them through ParseError(this). Starts and stops of SdkBaseActivity
 * instances also move a separate counter, whose changes go to the SDK listeners. A create/destroy
 * counter is kept apart from both and is only read through JSONException().
 */
package com.netflix.mediaclient.android.app;

import android.app.Activity;
import android.os.Bundle;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.ui.SdkBaseActivity;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class AuthFailureError extends Request implements NetworkError, com.netflix.nfgsdk.b.AuthFailureError {
   /**
    * Starts at 1, not 0, so JSONException() returns one more than the net count of creates; e.g.
    * two creates and one destroy give 2.
    */
   private final AtomicInteger activityCount = new AtomicInteger(1);
   /**
    * Holds Activity.hashCode() values of started activities; a size above zero is what
    * NoConnectionError() reports as foreground.
    */
   private final Set<Integer> startedActivities = new HashSet();
   /**
    * Counts started SdkBaseActivity instances; ParseError() reports true while it is above zero.
    */
   private final AtomicInteger sdkVisibleCount = new AtomicInteger();
   /**
    * Both lists are synchronized wrappers, and the register methods skip a listener already
    * present by equals, so a listener is never stored twice.
    */
   private final List<NetworkError.NetworkError_2> listeners = Collections.synchronizedList(new ArrayList());
   private final List<com.netflix.nfgsdk.b.AuthFailureError.JSONException> sdkListeners = Collections.synchronizedList(new ArrayList());

   public AuthFailureError(PlatformClientContext context) {
      Log.NetworkError("nf_appVisible", "AppStateChanged:: Changing app state from none to foreground");
      context.ParseError();
   }

   /**
    * True when no started activity is tracked, the inverse of NoConnectionError().
    */
   public final boolean AuthFailureError() {
      return !this.NoConnectionError();
   }

   public final int JSONException() {
      return this.activityCount.get();
   }

   public final void NetworkError(com.netflix.nfgsdk.b.AuthFailureError.JSONException listener) {
      if(!this.sdkListeners.contains(listener)) {
         this.sdkListeners.add(listener);
      }

   }

   public final void NoConnectionError(NetworkError.NetworkError_2 listener) {
      if(!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }

   }

   public final boolean NoConnectionError() {
      boolean inForeground;
      if(this.startedActivities.size() > 0) {
         inForeground = true;
      } else {
         inForeground = false;
      }

      Log.AuthFailureError("nf_appVisible", "isApplicationInForeground: %b", new Object[]{Boolean.valueOf(inForeground)});
      return inForeground;
   }

   /**
    * Sends the activity through the same start handling as the lifecycle callback, so a repeat for
    * an already tracked activity does nothing.
    */
   public final void ParseError(Activity activity) {
      this.onActivityStarted(activity);
   }

   public final boolean ParseError() {
      return this.sdkVisibleCount.get() > 0;
   }

   public final void onActivityCreated(Activity activity, Bundle bundle) {
      this.activityCount.incrementAndGet();
   }

   public final void onActivityDestroyed(Activity activity) {
      this.activityCount.decrementAndGet();
   }

   public final void onActivityPaused(Activity activity) {
      super.onActivityPaused(activity);
      Log.ParseError("nf_appVisible", (new StringBuilder("onActivityPaused ")).append(activity.getClass().getCanonicalName()).toString());
   }

   public final void onActivityResumed(Activity activity) {
      super.onActivityResumed(activity);
      Log.ParseError("nf_appVisible", (new StringBuilder("onActivityResumed ")).append(activity.getClass().getCanonicalName()).toString());
   }

   public final void onActivityStarted(Activity activity) {
      boolean wasInBackground = true;
      Log.ParseError("nf_appVisible", "onActivityStarted %s", new Object[]{activity.getClass().getCanonicalName()});
      // A second start for a hash already in the set is ignored entirely: no counter change, no
      // events and no call to the state manager.
      if(this.startedActivities.contains(activity.hashCode())) {
         Log.ParseError("nf_appVisible", "onActivityStarted %s alreadyDone", new Object[]{activity.getClass().getCanonicalName()});
      } else {
         boolean wasSdkVisible;
         Iterator iterator;
         if(activity instanceof SdkBaseActivity) {
            // Visibility is read before the increment, so only a start that finds the counter at
            // zero notifies; e.g. going from 0 to 1 notifies, going from 1 to 2 only logs.
            if(this.sdkVisibleCount.get() > 0) {
               wasSdkVisible = true;
            } else {
               wasSdkVisible = false;
            }

            this.sdkVisibleCount.incrementAndGet();
            if(!wasSdkVisible) {
               Log.NetworkError("nf_appVisible", "sendNetflixUiChange: SDK UI (activity) from hidden to visible");
               iterator = this.sdkListeners.iterator();

               while(iterator.hasNext()) {
                  ((com.netflix.nfgsdk.b.AuthFailureError.JSONException)iterator.next()).NetworkError();
               }
            } else {
               Log.NetworkError("nf_appVisible", "sendNetflixUiChange: SDK UI from visible to visible");
            }
         }

         // Checked before this activity is added: an empty set means the app was in the
         // background, so this start brings it forward.
         if(this.startedActivities.size() > 0) {
            wasInBackground = false;
         }

         int hashCode = activity.hashCode();
         this.startedActivities.add(hashCode);
         if(wasInBackground) {
            Log.NetworkError("nf_appVisible", "Application was in background, send AppInForegroundEvent");
            if(this.NoConnectionError()) {
               iterator = this.listeners.iterator();

               while(iterator.hasNext()) {
                  ((NetworkError.NetworkError_2)iterator.next()).NetworkError(this);
               }
            }
         } else {
            Log.NetworkError("nf_appVisible", "Application was already in foreground, do NOT send event");
         }

         // Runs for every newly tracked start, whether or not the app changed state.
         NetflixActivityStateManager.INSTANCE.onAnyActivityStart(activity);
      }

   }

   public final void onActivityStopped(Activity activity) {
      Log.ParseError("nf_appVisible", "onActivityStopped %s", new Object[]{activity.getClass().getCanonicalName()});
      boolean wasSdkVisible;
      Iterator iterator;
      if(activity instanceof SdkBaseActivity) {
         // Read before the decrement, so any stop while the counter is above zero notifies, 2 to 1
         // as well as 1 to 0; a stop at zero only logs, and the counter still goes below zero.
         if(this.sdkVisibleCount.get() > 0) {
            wasSdkVisible = true;
         } else {
            wasSdkVisible = false;
         }

         this.sdkVisibleCount.decrementAndGet();
         if(wasSdkVisible) {
            Log.NetworkError("nf_appVisible", "sendNetflixUiChange: SDK UI (activity) from visible to hidden, report");
            iterator = this.sdkListeners.iterator();

            while(iterator.hasNext()) {
               ((com.netflix.nfgsdk.b.AuthFailureError.JSONException)iterator.next()).JSONException();
            }
         } else {
            Log.JSONException("nf_appVisible", "sendNetflixUiChange: SDK UI from hidden to hidden?");
         }
      }

      boolean wasInForeground;
      // Captured before removal, so the background event goes out only when the set held entries
      // and removing this hash empties it; stopping one of two started activities sends nothing.
      if(this.startedActivities.size() > 0) {
         wasInForeground = true;
      } else {
         wasInForeground = false;
      }

      int hashCode = activity.hashCode();
      this.startedActivities.remove(hashCode);
      if(wasInForeground) {
         Log.NetworkError("nf_appVisible", "Application was in foreground, send AppInBackgroundEvent");
         if(!this.NoConnectionError()) {
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               NetworkError.NetworkError_2 listener = (NetworkError.NetworkError_2)iterator.next();
               Log.AuthFailureError("nf_appVisible", "sendAppInBackgroundEvent:: listener: %s ", new Object[]{listener.getClass().getSimpleName()});
               listener.ParseError(this);
            }
         }
      } else {
         Log.NetworkError("nf_appVisible", "Application was already in background, do NOT send event");
      }

   }
}
