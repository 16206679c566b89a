package com.netflix.mediaclient.service.c;

/** Sends the platform's requests: puts each on the network agent's queue. */
public interface NetworkError {
    /** Sends the request; false when it could not be queued. */
    boolean values(com.netflix.mediaclient.c.valueOf request);
}
