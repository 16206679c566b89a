package com.netflix.android.volley.b;

/** A cache that keeps nothing: every request goes to the network. */
public class ServerError extends com.android.volley.toolbox.NoCache {
}
