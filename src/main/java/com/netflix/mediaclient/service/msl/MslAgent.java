package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.Agent;

/** The message-security agent as the network and user agents ask for it. */
public interface MslAgent extends Agent, NetworkError {
    /** Whether requests may be sent for this profile. */
    boolean valueOf(String profileId);

    /** Forgets the signed-in user (after a logout). */
    void NoConnectionError();

    /** Moves the signed-in user's message tokens to the profile that becomes current. */
    void NetworkError(String credentialUserId, String profileId);

    /** Takes a request before the network agent queues it. */
    void values(com.netflix.mediaclient.service.msl.c.NetworkError<?> request);
}
