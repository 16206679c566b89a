package com.netflix.mediaclient.service.d;

import com.netflix.mediaclient.service.Agent;

/**
 * The logging agent as the other agents ask for it: it starts client logging again after a logout
 * and hands on the waiting events before a profile switch.
 */
public interface JSONException extends Agent {
    /** Starts the log session again (after a logout). */
    void Request();

    /** Hands on the waiting events (before a profile switch). */
    void ParseError();
}
