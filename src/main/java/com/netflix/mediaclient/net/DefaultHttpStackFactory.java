/*
 * Supplies three network building blocks: plain HttpURLConnections opened from a URL, a request
 * queue built over the given cache and network, and NetHttpConnection objects for requests made
 * from a URL string and header map.
 */
package com.netflix.mediaclient.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Network;
import com.netflix.android.volley.reinitForVppa;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class DefaultHttpStackFactory implements HttpStackFactory {
  private final Context appContext;

  public DefaultHttpStackFactory(Context appContext) {
    this.appContext = appContext;
  }

  @Override public HttpURLConnection NetworkError(URL url) throws IOException {
    return (HttpURLConnection) url.openConnection();
  }

  @Override public reinitForVppa AuthFailureError(com.android.volley.Cache request, Network urlFactory,
      int maxConnectionPerHost, String queueProperty) {
    RequestRetryPolicy policy = new RequestRetryPolicy();

    // The queue's results go through an ExecutorDelivery backed by a main-looper Handler, so
    // delivery callbacks run on the UI thread; each queue gets its own new RequestRetryPolicy.
    reinitForVppa httpQueue = new reinitForVppa(request, urlFactory, 4,
        new com.android.volley.ExecutorDelivery(new Handler(Looper.getMainLooper())), queueProperty, policy);
    return httpQueue;
  }

  @Override public com.netflix.msl.client.c.JSONException valueOf(String url, Map<String, String> headers, Object tag) throws IOException {
    return new NetHttpConnection(url, headers, tag);
  }
}
