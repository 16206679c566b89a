/*
 * Stores an NgpDeviceIdStoreBlob under the key "ngpdeviceidstore", serializing it with the toJson
 * of the client context's NetworkError().
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

final class DeviceIdStoreWriter
        extends com.netflix.nfgsdk.internal.storage.ProviderStoreWriter<
                NgpStoreApi.NgpDeviceIdStoreBlob> {

    public DeviceIdStoreWriter(
            com.netflix.nfgsdk.internal.storage.NoConnectionError holder,
            NgpStoreApi.NgpDeviceIdStoreBlob blob) {
        super(holder, blob);
    }

    @Override
    public final String storeName() {
        // Used as the ContentValues column sent to each provider and as the store name in the
        // write log.
        return "ngpdeviceidstore";
    }

    @Override
    public final String toJson(NgpStoreApi.NgpDeviceIdStoreBlob blob) {
        return clientContext.NetworkError().toJson(blob);
    }
}
