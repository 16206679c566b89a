/*
 * Builds the client context for a game from the application Context and a Gson instance, recording
 * the creation time and two string identifiers obtained by reflection. Each identifier comes from
 * a provider fetched by a static method that takes the Context, followed by a no-argument call on
 * that provider. The unique id is then passed under the key "nf_game_unique_id" to
 * removeExclusiveContext, and an SdkUiImpl is built around this object. Several interface
 * accessors return the same context or the same UI object.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.mediaclient.ui.impl.SdkUiImpl;
import com.netflix.mediaclient.util.removeExclusiveContext;

public class GameAppContext implements PlatformClientContext
{
    private final Context appContext;
    @NonNull
    private final String uniqueId;
    @NonNull
    private final String gameKey;
    private final long createdAtMillis;
    @NonNull
    private final SdkUiImpl sdkUi;
    @NonNull
    private final Gson gson;

    public GameAppContext(@NonNull Context appContext, @NonNull Gson gson)
    {
        this.appContext = appContext;
        // The field is assigned first because it is final; a null Context still fails here, before
        // any reflective lookup runs.
        if (this.appContext == null)
        {
            throw new IllegalArgumentException("appContext can't be null");
        }
        // Wall-clock time in milliseconds, taken before the lookups, so their duration is not
        // counted.
        this.createdAtMillis = System.currentTimeMillis();
        try
        {
            // The id provider and its accessors are resolved reflectively.
            Object idProvider;
            try
            {
                // The class comes from ServerError.AuthFailureError with three computed arguments;
                // "ParseError(Context)" is invoked with a null receiver, so it must be static.
                idProvider = ((Class<?>) com.netflix.mediaclient.a.ServerError.AuthFailureError(
                        37 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
                        (char) (KeyEvent.getDeadChar(0, 0) + 37785),
                        Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 77))
                        .getMethod("ParseError", Context.class).invoke(null, appContext);
            }
            catch (Throwable e)
            {
                // Reflection wraps exceptions thrown by the target, so the cause is rethrown to
                // surface the real failure; a throwable without a cause is rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null)
                {
                    throw cause;
                }
                throw e;
            }
            try
            {
                float length = PointF.length(0.0F, 0.0F);
                // An instance method with no arguments is called on the provider; a non-String
                // result fails the cast with ClassCastException.
                uniqueId = (String) ((Class<?>) com.netflix.mediaclient.a.ServerError.AuthFailureError(
                        View.resolveSize(0, 0) + 51,
                        (char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1),
                        (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 168))
                        .getMethod("ParseError").invoke(idProvider);
            }
            catch (Throwable e)
            {
                Throwable cause = e.getCause();
                if (cause != null)
                {
                    throw cause;
                }
                throw e;
            }
            Object keyProvider;
            try
            {
                // Same pattern as the id provider: a static factory taking the Context.
                keyProvider = ((Class<?>) com.netflix.mediaclient.a.ServerError.AuthFailureError(
                        Long.signum(SystemClock.elapsedRealtimeNanos()) + 37,
                        (char) (Gravity.getAbsoluteGravity(0, 0) + 37785),
                        Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 77))
                        .getMethod("ParseError", Context.class).invoke(null, appContext);
            }
            catch (Throwable e)
            {
                Throwable cause = e.getCause();
                if (cause != null)
                {
                    throw cause;
                }
                throw e;
            }
            try
            {
                // The game key comes from the provider's "AuthFailureError" method, not from
                // "ParseError".
                gameKey = (String) ((Class<?>) com.netflix.mediaclient.a.ServerError.AuthFailureError(
                        51 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (char) (-1 - android.os.Process.getGidForName("")),
                        168 - KeyEvent.keyCodeFromString("")))
                        .getMethod("AuthFailureError").invoke(keyProvider);
            }
            catch (Throwable e)
            {
                Throwable cause = e.getCause();
                if (cause != null)
                {
                    throw cause;
                }
                throw e;
            }
        }
        catch (Throwable t)
        {
            // Rethrows any failure, checked ones included, without declaring it; the leading throw
            // tells the compiler the path ends, so the final fields count as assigned afterwards.
            throw sneakyThrow(t);
        }
        // Runs only after every lookup has succeeded, so uniqueId is never unassigned here.
        removeExclusiveContext.AuthFailureError(appContext, "nf_game_unique_id", uniqueId);
        this.gson = gson;
        // `this` is handed out last, after every other field, gson included, has been assigned.
        this.sdkUi = new SdkUiImpl(this);
    }

    @Override
    @NonNull public final Context ParseError()
    {
        return appContext;
    }

    @NonNull
    @Override
    public final Context JSONException() { return appContext; }

    @NonNull
    @Override
    public final Context getApplicationContext() { return appContext; }

    /**
     * valueOf and Request return the same SdkUiImpl instance.
     */
    @NonNull
    @Override
    public final SdkUiApi valueOf() { return sdkUi; }

    @NonNull
    @Override
    public final SdkUiApi Request() { return sdkUi; }

    @Override
    public final long AuthFailureError()
    {
        return createdAtMillis;
    }

    @NonNull
    @Override
    public final String NoConnectionError() { return uniqueId; }

    /**
     * Not part of the interface, so callers need a GameAppContext reference to read the game key.
     */
    public final String values() { return gameKey; }

    @NonNull
    @Override
    public final Gson NetworkError() { return gson; }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so it never fails; the method always throws and
        // never returns.
        throw (T) thrown;
    }
}
