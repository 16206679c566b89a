package com.netflix.android.volley.e;

/** A cache that keeps nothing: every request goes to the network. */
public class values extends com.android.volley.toolbox.NoCache implements com.netflix.android.volley.JSONException {
}
