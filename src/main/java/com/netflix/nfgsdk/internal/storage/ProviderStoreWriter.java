/*
 * Serializes one blob to JSON and pushes it to every provider URI the holder lists, using the
 * shared executor. write() queues writeAll, which serializes once and then queues a separate
 * update task per URI, so write() returns before any provider is touched. Subclasses supply the
 * store key and the serialization.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;

import com.netflix.mediaclient.Log;

public abstract class ProviderStoreWriter<T> extends StoreWriterBase {

    private T blob;

    public ProviderStoreWriter(NoConnectionError holder, T blob) {
        super(holder);

        this.blob = blob;
    }

    // Writes the serialized blob under the store key to the provider at uri; failures are ignored.
    private void writeUri(Uri uri, String storeName, String serializedBlob) {
        ContentValues v = new ContentValues();

        v.put(storeName, serializedBlob);

        // Stays -1 when acquiring the client or the update throws, so the log separates a failed
        // write from an update of zero rows.
        int numRows = -1;

        try {
            try (ContentProviderClient cpc =
                    context().getContentResolver().acquireUnstableContentProviderClient(uri)) {
                numRows = cpc.update(uri, v, null, null);
            }
        } catch (Exception e) {
        }

        if (Log.JSONException()) {
            Log.ParseError(
                    "nf_ngpStoreWrite",
                    "writeStore thread=%s store=%s caller=%s uri=%s data=%s result=%d",
                    Thread.currentThread().getName(),
                    storeName(),
                    packageName(),
                    uri,
                    serializedBlob,
                    numRows);
        }
    }

    private void writeAll() {
        final String storeName = storeName();
        // Serialized once so every URI receives the same string.
        final String json = toJson(blob);

        for (Uri uri : uris()) {
            executor.execute(() -> writeUri(uri, storeName, json));
        }
    }

    public final void write() {
        executor.execute(this::writeAll);
    }

    protected abstract String toJson(T blob);

    protected abstract String storeName();
}
