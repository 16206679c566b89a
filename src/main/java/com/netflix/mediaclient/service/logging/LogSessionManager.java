/*
 * Sets up client logging: startLogSession creates a LoggingPlatform, registers it with
 * Logger.INSTANCE as both platform and event sink, adds device, OS, time zone, screen, game
 * version, engagement and optional ESN contexts, and then reports a previous crash if one is
 * returned. addLoggerContexts first may open a performance-test session, whose id is kept in a
 * static field so repeated calls do not open a second one.
 */
package com.netflix.mediaclient.service.logging;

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
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.removeExclusiveContext;
import com.netflix.mediaclient.util.removeIfExclusiveContext;

import java.util.Date;

public final class LogSessionManager {
  /**
   * Stays null until a pft session starts and is never cleared here, so at most one such session
   * is started per loaded class.
   */
  private static Long pftSessionId;
  
  public static void addLoggerContexts(Context paramContext) {
    startPftSession(paramContext);
    Logger.INSTANCE.addContext(new Device(com.netflix.mediaclient.service.deviceauth.c.ParseError.NoConnectionError()));
    Logger.INSTANCE.addContext(new OsVersion(String.valueOf(Build.VERSION.SDK_INT)));
    // getOffset is taken at the current instant, so it includes daylight saving and is in
    // milliseconds; for example, UTC+2 gives 7200000.
    Logger.INSTANCE.addContext(new TimeZone((long) java.util.TimeZone.getDefault().getOffset((new Date()).getTime())));
    DisplayMetrics metrics = com.netflix.mediaclient.util.JSONException.JSONException(paramContext);
    // When no metrics come back, the screen resolution context is left out rather than failing.
    if (metrics != null)
      Logger.INSTANCE.addContext(new ScreenResolution((long) metrics.widthPixels, (long) metrics.heightPixels)); 
    Logger.INSTANCE.addContext(new GameAppVersion(com.netflix.mediaclient.util.AuthFailureError.AuthFailureError(paramContext)));
    Logger.INSTANCE.addContext(new GameSdkVersion("0.10.1+11.f0c8bf8b"));
    Logger.INSTANCE.addContext(new EngagementState(EngagementType.active));
    String esn = removeExclusiveContext.NetworkError(paramContext, "nf_drm_esn", null);
    // The ESN context is added only when this check on the value read for nf_drm_esn returns true.
    if (removeIfExclusiveContext.NoConnectionError(esn))
      Logger.INSTANCE.addContext(new Esn(esn)); 
  }
  
  // Starts a performance test session once, when both a scenario and a run id are stored.
  private static void startPftSession(Context paramContext) {
    String scenario = removeExclusiveContext.NetworkError(paramContext, "pft_scenario", null);
    String runId = removeExclusiveContext.NetworkError(paramContext, "pft_id", null);
    Log.ParseError("nf_log_cl", "pftSession " + pftSessionId + " pftRunId " + runId + " pftScenario: " + scenario);
    // If the scenario or the run id is null, nothing starts, and a later call can still start the
    // session once both are present.
    if (pftSessionId == null && scenario != null && runId != null) {
      RunTest runTest = new RunTest(null, null, RunType.development, runId, scenario, null, null);
      pftSessionId = Logger.INSTANCE.startSession(runTest);
      Log.NetworkError("nf_log_cl", "pft session id: " + pftSessionId);
      Log.NetworkError("nf_log_cl", "pft run id: " + runId);
    } 
  }
  
  /**
   * Synchronized on the class; each call still builds a new platform and adds the contexts again.
   */
  public static synchronized LoggingPlatform startLogSession(Context paramContext) {
    LoggingPlatform resourceLocationType;
    Log.NetworkError("nf_log_cl", "Set platform implementation to logger...");
    resourceLocationType = new LoggingPlatform(paramContext);
    // The logger is started and its sink set before the contexts and crash event are added below.
    Logger.INSTANCE.start(resourceLocationType);
    Logger.INSTANCE.setEventSink(resourceLocationType);
    addLoggerContexts(paramContext);
    com.netflix.android.volley.e.LastCrashError lastCrash = values.NetworkError(paramContext);
    if (lastCrash != null) {
      Log.AuthFailureError("nf_log_ex", "last crash exist, report! %s", lastCrash);
      // A crash without JSON is only written to the local log and is not sent as a LastAppCrashed
      // event.
      if (lastCrash.getJson() != null) {
        Logger.INSTANCE.logEvent(new LastAppCrashed(lastCrash.toString()));
      } else {
        Log.NetworkError("nf_log_ex", "Missing CLv2 of last crash. Can not report!");
      } 
    } 
    return resourceLocationType;
  }
}
