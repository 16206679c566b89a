package com.netflix.mediaclient.service.msl;

/** Sends message-security requests. */
public interface NetworkError {
    /** Hands the request to the network agent. */
    void AuthFailureError(com.netflix.mediaclient.service.msl.c.NetworkError<?> request);
}
