package com.netflix.mediaclient.service.logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.netflix.cl.Logger;
import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * The logging agent: when the platform starts it, it starts the client-logging session and keeps
 * the connection contexts current; it starts the session again after a logout and hands on the
 * waiting events before a profile switch.
 */
public final class LoggingAgent extends com.netflix.mediaclient.service.AuthFailureError
        implements com.netflix.mediaclient.service.d.JSONException {
    private final values connectivity = new values();

    public LoggingAgent(PlatformClientContext clientContext, String[] dependencies) {
        super(clientContext, dependencies);
    }

    @Override
    public String AuthFailureError() {
        return "logging";
    }

    @Override
    protected void Request$ResourceLocationType() {
        LogSessionManager.startLogSession(values_3);
        connectivity.NoConnectionError(values_3);
        values_3.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connectivity.NoConnectionError(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        values(com.netflix.mediaclient.android.app.NetworkError.valueOf);
    }

    @Override
    public void Request() {
        LogSessionManager.startLogSession(values_3);
    }

    @Override
    public void ParseError() {
        Logger.INSTANCE.flush();
    }
}
