package com.netflix.mediaclient.service.c;

import com.netflix.mediaclient.service.Agent;

/**
 * The network agent: it sends the platform's requests and holds the GraphQL client and the
 * endpoint registry.
 */
public interface values extends Agent, NetworkError {
    /** Sends the request; false when it could not be queued. */
    boolean values(com.netflix.mediaclient.c.valueOf request);

    /** The GraphQL client. */
    com.netflix.nfgsdk.internal.graphql.a.valueOf values();

    /** Opens the connections and builds the request queue. */
    com.netflix.mediaclient.net.HttpStackFactory ParseError();

    /** The game app as the agents see it. */
    com.netflix.nfgsdk.internal.PlatformClientContext valueOf();

    /** The backend's endpoints. */
    com.netflix.mediaclient.service.deviceauth.EndpointRegistry NoConnectionError();
}
