/*
 * Holds what each store writer takes from a shared NoConnectionError holder: the client context,
 * the executor that runs writes, and the target URIs, which uris() fetches from the holder on each
 * call instead of caching.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.Context;
import android.net.Uri;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class StoreWriterBase {

    protected final PlatformClientContext clientContext;
    protected final ExecutorService executor;

    private final NoConnectionError holder;

    protected final String packageName() {
        return clientContext.ParseError().getPackageName();
    }

    protected final Context context() {
        return clientContext.ParseError();
    }

    protected final List<Uri> uris() {
        return holder.NoConnectionError();
    }

    public StoreWriterBase(NoConnectionError holder) {
        clientContext = holder.NetworkError;
        executor = holder.NoConnectionError;
        this.holder = holder;
    }
}
