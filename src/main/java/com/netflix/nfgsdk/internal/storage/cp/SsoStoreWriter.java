/*
 * Stores an NgpSsoStoreBlob under the key "ngpssostore", serializing it with the toJson of the
 * client context's NetworkError().
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

final class SsoStoreWriter
        extends com.netflix.nfgsdk.internal.storage.ProviderStoreWriter<
                NgpStoreApi.NgpSsoStoreBlob> {

    public SsoStoreWriter(
            com.netflix.nfgsdk.internal.storage.NoConnectionError holder,
            NgpStoreApi.NgpSsoStoreBlob blob) {
        super(holder, blob);
    }

    @Override
    public final String storeName() {
        // Used as the ContentValues column sent to each provider and as the logged store name.
        return "ngpssostore";
    }

    @Override
    public final String toJson(NgpStoreApi.NgpSsoStoreBlob blob) {
        return clientContext.NetworkError().toJson(blob);
    }
}
