/*
 * Starts logging for a Request and attaches device contexts to Logger.INSTANCE. AuthFailureError
 * starts the Request and then calls valueOf, which may first start a performance-test session.
 * valueOf then adds device, OS, time zone, screen, version, engagement and ESN contexts. Any
 * recorded crash is logged last. The static pftSession is shared across calls, so once it is
 * non-null, later calls skip starting another session.
 */
package com.netflix.mediaclient.service.d;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.Device;
import com.netflix.cl.model.context.Esn;
import com.netflix.cl.model.context.OsVersion;
import com.netflix.cl.model.context.ScreenResolution;
import com.netflix.cl.model.context.TimeZone;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.context.game.GameAppVersion;
import com.netflix.cl.model.context.game.GameSdkVersion;
import com.netflix.cl.model.event.discrete.LastAppCrashed;
import com.netflix.cl.model.event.session.action.pft.RunTest;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.cl.model.pft.RunType;
import com.netflix.mediaclient.util.canSendEvent;
import com.netflix.mediaclient.util.removeExclusiveContext;

import java.util.Date;

public final class values {
   /**
    * Holds what Logger.INSTANCE.startSession returned; while it is null, each valueOf call may
    * start a session.
    */
   private static Long pftSession;

   /**
    * Synchronized on the class, so concurrent calls cannot interleave starting, context setup and
    * the crash event.
    */
   public static synchronized Request AuthFailureError(Context context) {
      Request request = new Request();
      Logger.INSTANCE.start(request);
      valueOf(context);
      com.netflix.android.volley.e.LastCrashError crashInfo = com.netflix.mediaclient.service.logging.values.NetworkError(context);
      // Report a crash from the previous run, if one was recorded
      if (crashInfo != null && crashInfo.getJson() != null) {
         Logger.INSTANCE.logEvent(new LastAppCrashed(crashInfo.toString()));
      }

      return request;
   }

   public static void valueOf(Context context) {
      // Runs before any context is added, so a test session starts ahead of the device contexts.
      startPftSession(context);
      Logger.INSTANCE.addContext(new Device(com.netflix.mediaclient.service.deviceauth.esn.BaseEsn.JSONException()));
      Logger.INSTANCE.addContext(new OsVersion(String.valueOf(Build.VERSION.SDK_INT)));
      // The offset is taken for the current instant, so it includes daylight saving. For example,
      // UTC+1 with DST active gives 7200000 ms.
      Logger.INSTANCE.addContext(new TimeZone((long)java.util.TimeZone.getDefault().getOffset((new Date()).getTime())));
      DisplayMetrics metrics = com.netflix.mediaclient.util.valueOf.valueOf(context);
      // Without metrics, the screen resolution context is simply left out.
      if (metrics != null) {
         Logger.INSTANCE.addContext(new ScreenResolution((long)metrics.widthPixels, (long)metrics.heightPixels));
      }

      Logger.INSTANCE.addContext(new GameAppVersion(com.netflix.mediaclient.util.JSONException.JSONException(context)));
      Logger.INSTANCE.addContext(new GameSdkVersion("0.9.0+2516.d326a6bc"));
      Logger.INSTANCE.addContext(new EngagementState(EngagementType.active));
      String esn = canSendEvent.JSONException(context, "nf_drm_esn", null);
      // The stored value is added as an Esn context only when removeExclusiveContext.NetworkError
      // returns true.
      if (removeExclusiveContext.NetworkError(esn)) {
         Logger.INSTANCE.addContext(new Esn(esn));
      }

   }

   // Starts a performance test session once, when a scenario and run id are stored
   private static void startPftSession(Context context) {
      String pftScenario = canSendEvent.JSONException(context, "pft_scenario", null);
      String pftRunId = canSendEvent.JSONException(context, "pft_id", null);
      new StringBuilder("pftSession ").append(pftSession).append(" pftRunId ").append(pftRunId).append(" pftScenario: ")
            .append(pftScenario);
      // No session starts unless both stored values exist, and a non-null pftSession blocks a
      // second start.
      if (pftSession == null && pftScenario != null && pftRunId != null) {
         // The run type is fixed at development; only the run id and scenario come from storage.
         RunTest runTest = new RunTest(null, null, RunType.development, pftRunId, pftScenario, null, null);
         pftSession = Logger.INSTANCE.startSession(runTest);
      }

   }
}
