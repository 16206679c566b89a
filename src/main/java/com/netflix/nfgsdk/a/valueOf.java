package com.netflix.nfgsdk.a;

/**
 * Whether one of the SDK's own screens is started, with listeners told when the first one starts
 * and when one stops.
 */
public interface valueOf {
    /** Adds a listener once. */
    void JSONException(values listener);

    /** True while an SDK screen is started. */
    boolean AuthFailureError();

    interface values {
        /** The first SDK screen started. */
        void NetworkError();

        /** An SDK screen stopped. */
        void values();
    }
}
