/*
 * Reads and writes the shared stores through the providers that the holder lists. Each write hands
 * the holder and the blob to a store-specific writer and calls write on it. Each read runs on the
 * holder's single-thread executor, asks every provider for its store's column, and parses the JSON
 * with the context's Gson. It keeps the valid blob with the latest creation time and posts that
 * blob, or null, to the callback on the looper given at construction.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.NoConnectionError;

/**
 * The shared stores through the providers that the holder lists. A read runs on the holder's executor and hands its
 * result to the callback on the given looper.
 */
public final class ProviderStoreApi extends NgpStoreApi {
    private final NoConnectionError holder;
    private final Handler callbackHandler;

    public ProviderStoreApi(NoConnectionError holder, Looper callbackLooper) {
        this.holder = holder;
        this.callbackHandler = new Handler(callbackLooper);
    }

    @Override
    public void writeSsoStore(NgpSsoStoreBlob blob) {
        new SsoStoreWriter(holder, blob).write();
    }

    @Override
    public void writeDeviceIdStore(NgpDeviceIdStoreBlob blob) {
        new DeviceIdStoreWriter(holder, blob).write();
    }

    @Override
    public void writeLogoutStore(LogoutStoreBlob blob) {
        new LogoutStoreWriter(holder, blob).write();
    }

    @Override
    public void readSsoStore(AuthFailureError<NgpSsoStoreBlob> callback) {
        read("ngpssostore", NgpSsoStoreBlob.class, callback);
    }

    @Override
    public void readDeviceIdStore(AuthFailureError<NgpDeviceIdStoreBlob> callback) {
        read("ngpdeviceidstore", NgpDeviceIdStoreBlob.class, callback);
    }

    @Override
    public void readLogoutStore(AuthFailureError<LogoutStoreBlob> callback) {
        read("logoutstore", LogoutStoreBlob.class, callback);
    }

    /**
     * Example: blobs created at 100 and 250 both pass isResponseValid, so the one from 250 is
     * delivered. With equal times, the blob from the earlier uri is kept because the comparison is
     * strict. No providers, or no valid blob, delivers null.
     */
    private <T extends StoreBlob> void read(String storeName, Class<T> type, AuthFailureError<T> callback) {
        holder.NoConnectionError.execute(() -> {
            T newest = null;
            for (Uri uri : holder.NoConnectionError()) {
                T blob = readUri(uri, storeName, type);
                if (blob != null && callback.isResponseValid(blob)
                        && (newest == null || blob.creationTimeInMs > newest.creationTimeInMs)) {
                    newest = blob;
                }
            }
            // A final copy is needed because newest is reassigned in the loop, and the posted
            // lambda may only capture an effectively final local.
            T result = newest;
            callbackHandler.post(() -> callback.onNgpStoreReadDone(result));
        });
    }

    // The blob that the provider at uri holds for the store, or null if it has none or can't be read.
    private <T> T readUri(Uri uri, String storeName, Class<T> type) {
        // An unstable client keeps a crash of another game's provider process from killing this
        // process, and try-with-resources releases the client.
        try (ContentProviderClient cpc =
                holder.NetworkError.ParseError().getContentResolver().acquireUnstableContentProviderClient(uri)) {
            if (cpc == null) {
                return null;
            }
            try (Cursor cursor = cpc.query(uri, new String[] {storeName}, null, null, null)) {
                if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) {
                    return null;
                }
                return holder.NetworkError.NetworkError().fromJson(cursor.getString(0), type);
            }
        } catch (Exception e) {
            // Any failure, such as a dead provider or malformed JSON, counts as no blob for this
            // uri, so the remaining providers are still compared.
            return null;
        }
    }
}
