/*
 * Holds one process-wide DrmManager, created once as a WidevineDrmManager and reached through
 * synchronized static getters. Instances adapt a DeviceAuthAgent to the client interface by
 * forwarding most calls to the agent or its sub-objects. The class also loads a factory
 * reflectively and scales ARGB alpha values.
 */
package com.netflix.mediaclient.service.deviceauth.e;

import android.content.Context;
import android.media.UnsupportedSchemeException;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;

public final class ServerError implements com.netflix.msl.client.d.AuthFailureError {
  private static DrmManager instance;
  
  private DeviceAuthAgent agent;

  /**
   * Only the first call builds and starts the manager; later calls return at once and ignore their
   * arguments, and locking on the class keeps two threads from creating two managers.
   */
  public static synchronized void JSONException(Context paramContext, AuthFailureError paramAuthFailureError, DeviceAuthAgent paramDeviceAuthAgent, com.netflix.mediaclient.android.app.values paramAppValues, DrmManager.AuthFailureError paramListener) throws UnsupportedSchemeException {
    if (instance != null)
      return; 
    instance = new WidevineDrmManager(paramContext, paramDeviceAuthAgent, paramListener, paramAuthFailureError, paramAppValues);
    instance.Request$ResourceLocationType();
  }

  public static synchronized DrmManager JSONException() {
    return instance;
  }

  /**
   * Returns null if the initializer has not run yet; any level other than WIDEVINE_L3 is rejected
   * first.
   */
  public static synchronized DrmManager AuthFailureError(WidevineSecurityLevel paramRequest) {
    if (paramRequest != WidevineSecurityLevel.WIDEVINE_L3) {
      throw new IllegalStateException("Legacy crypto provider is not supported");
    }
    return instance;
  }

  /**
   * The cast to T is erased at runtime, so checked throwables escape undeclared; the return type
   * only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T {
    throw (T)paramThrowable;
  }

  public final Context NetworkError() {
    return this.agent.valueOf().JSONException();
  }

  public final String valueOf() {
    return this.agent.ParseError().ServerError();
  }

  public final String values() {
    return this.agent.ParseError().NoConnectionError();
  }

  public final String ParseError() {
    return this.agent.ParseError().Request();
  }

  public final byte[] Request$ResourceLocationType() {
    return this.agent.ParseError().AuthFailureError();
  }

  public final boolean Request() {
    return this.agent.NoConnectionError();
  }

  public final String NoConnectionError() {
    return this.agent.eventAdded();
  }

  public final void NetworkError(String paramString) {
    this.agent.values(paramString);
  }

  public final com.netflix.msl.client.d.valueOf AuthFailureError() {
    this.agent.valueOf().JSONException();
    boolean bool = true;
    if (com.netflix.mediaclient.service.deviceauth.ParseError.PROD != com.netflix.mediaclient.service.deviceauth.ParseError.TEST)
      bool = false; 
    com.netflix.msl.client.d.NetworkError networkError = com.netflix.mediaclient.service.msl.ParseError.values(bool);
    return new com.netflix.msl.client.d.valueOf(networkError, null);
  }

  // Resolves a class reflectively and invokes its static JSONException() factory,
  // rethrowing the underlying cause of any failure.
  public final com.netflix.msl.e.AuthFailureError ServerError() {
    try {
      try {
        // The class comes from a lookup helper given three values computed from platform calls;
        // its static no-argument JSONException is then invoked with a null receiver.
        int first = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 105;
        int second = 40 - View.combineMeasuredStates(0, 0);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        return (com.netflix.msl.e.AuthFailureError) ((Class) com.netflix.mediaclient.e.Request.values(first, second,
            (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 3551)))
            .getMethod("JSONException", null).invoke(null, null);
      } catch (Throwable throwable) {
        // Reflection wraps exceptions raised inside the invoked method, so the cause is rethrown
        // to surface the factory's own error instead of the wrapper.
        Throwable cause = throwable.getCause();
        if (cause != null) {
          throw cause;
        }
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public final void AuthFailureError(String paramString) {
    this.agent.valueOf(paramString);
  }

  public ServerError(DeviceAuthAgent paramDeviceAuthAgent) {
    this.agent = paramDeviceAuthAgent;
  }

  // Scales the alpha channel of a packed ARGB color by the given 0-255 alpha.
  public static int valueOf(int paramInt1, int paramInt2) {
    if (paramInt2 == 255)
      return paramInt1; 
    if (paramInt2 == 0)
      return paramInt1 & 0xFFFFFF; 
    // Adding paramInt2 >> 7 maps 0-255 onto 0-256 so the shift by 8 scales evenly; for example
    // alpha 0xFF with paramInt2 128 gives 255 * 129 >> 8 = 128.
    int alpha = (paramInt1 >>> 24) * (paramInt2 + (paramInt2 >> 7)) >> 8;
    return paramInt1 & 0xFFFFFF | alpha << 24;
  }

  /**
   * Leaves agent null, so the delegating instance methods would throw NullPointerException on such
   * an object.
   */
  public ServerError() {}
}
