package com.netflix.nfgsdk.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.netflix.mediaclient.ui.api.SdkUiApi;

/**
 * The game app as the platform and its agents see it. Callers read the Context under three names
 * (ParseError(), JSONException(), getApplicationContext()) and the SDK's screens under two
 * (valueOf(), Request()); each pair gives the same object.
 */
public interface PlatformClientContext {
    @NonNull
    Context ParseError();

    @NonNull
    Context JSONException();

    @NonNull
    Context getApplicationContext();

    @NonNull
    SdkUiApi valueOf();

    @NonNull
    SdkUiApi Request();

    /** Creation time, wall clock milliseconds. */
    long AuthFailureError();

    /** The game's unique id. */
    @NonNull
    String NoConnectionError();

    @NonNull
    Gson NetworkError();
}
