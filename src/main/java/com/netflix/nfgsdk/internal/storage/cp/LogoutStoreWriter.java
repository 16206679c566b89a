/*
 * Stores a LogoutStoreBlob under the key "logoutstore", serializing it with the toJson of the
 * client context's NetworkError().
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

final class LogoutStoreWriter
        extends com.netflix.nfgsdk.internal.storage.ProviderStoreWriter<
                NgpStoreApi.LogoutStoreBlob> {

    public LogoutStoreWriter(
            com.netflix.nfgsdk.internal.storage.NoConnectionError holder,
            NgpStoreApi.LogoutStoreBlob blob) {
        super(holder, blob);
    }

    @Override
    public final String storeName() {
        // Used as the ContentValues column sent to each provider and as the logged store name.
        return "logoutstore";
    }

    @Override
    public final String toJson(NgpStoreApi.LogoutStoreBlob blob) {
        return clientContext.NetworkError().toJson(blob);
    }
}
