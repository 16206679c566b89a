package com.netflix.nfgsdk.internal.storage;

import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.cp.ProviderStoreApi;

/**
 * The stores the SDK shares with the other games on the device through their content providers: the SSO token,
 * the device id and the last shared logout. Writes go to every provider; a read hands the newest valid blob of all
 * providers (or null) to its callback on the agents' thread.
 */
public abstract class NgpStoreApi {

    /** What every blob carries: the package that wrote it and when. */
    public static class StoreBlob {
        public String writer;
        public long creationTimeInMs;
    }

    public static final class NgpSsoStoreBlob extends StoreBlob {
        public String ssoToken;
    }

    public static final class NgpDeviceIdStoreBlob extends StoreBlob {
        public String deviceIdToken;
    }

    public static final class LogoutStoreBlob extends StoreBlob {
        public long sharedSignOutTime;
    }

    /** A reader: which blobs count, and what to do with the newest of them. */
    public interface AuthFailureError<T> {
        boolean isResponseValid(T data);

        void onNgpStoreReadDone(T data);
    }

    public static NgpStoreApi createNgpStoreApi(PlatformClientContext context,
            com.netflix.mediaclient.service.valueOf serviceProvider) {
        return new ProviderStoreApi(new NoConnectionError(context), serviceProvider.JSONException().getLooper());
    }

    public abstract void writeSsoStore(NgpSsoStoreBlob blob);

    public abstract void writeDeviceIdStore(NgpDeviceIdStoreBlob blob);

    public abstract void writeLogoutStore(LogoutStoreBlob blob);

    public abstract void readSsoStore(AuthFailureError<NgpSsoStoreBlob> callback);

    public abstract void readDeviceIdStore(AuthFailureError<NgpDeviceIdStoreBlob> callback);

    public abstract void readLogoutStore(AuthFailureError<LogoutStoreBlob> callback);
}
