package com.netflix.unity.impl;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

/**
 * What the bridge shares with its event receiver.
 */
public interface SdkContext {
    @NonNull
    Gson getGson();
}
