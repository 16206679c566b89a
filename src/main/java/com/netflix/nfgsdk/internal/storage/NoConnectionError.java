package com.netflix.nfgsdk.internal.storage;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the store writers and readers share: the client context, the executor they run on, and the uris of the
 * shared-store providers on the device (this game's own and the other games').
 */
public final class NoConnectionError {
    /** The action that each shared-store provider declares in its intent filter. */
    public static final String ACTION = "com.netflix.nfgsdk.NGP_STORE";

    public final PlatformClientContext NetworkError;
    public final ExecutorService NoConnectionError = Executors.newSingleThreadExecutor();

    public NoConnectionError(PlatformClientContext context) {
        this.NetworkError = context;
    }

    /** The providers as the package manager lists them now, one uri each. */
    public List<Uri> NoConnectionError() {
        List<Uri> uris = new ArrayList<>();
        for (ResolveInfo info : NetworkError.ParseError().getPackageManager()
                .queryIntentContentProviders(new Intent(ACTION), 0)) {
            uris.add(new Uri.Builder().scheme("content").authority(info.providerInfo.authority).build());
        }
        return uris;
    }
}
