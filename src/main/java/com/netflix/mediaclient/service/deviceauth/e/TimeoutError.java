/*
 * Runs one HTTP POST on an AsyncTask background thread: doInBackground calls sendRequest, which
 * takes the URL from the subclass, lets it fill in the request, applies fixed timeouts and passes
 * the response body to the optional handler. Subclasses may override sendRequest to avoid the
 * network.
 */
package com.netflix.mediaclient.service.deviceauth.e;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class TimeoutError extends AsyncTask<Void, Void, byte[]> {
  /**
   * Milliseconds, set on the client params before execute; socketTimeout below is the read
   * timeout.
   */
  private int connectionTimeout = 5000;
  
  protected eventAdded responseHandler;
  
  private int socketTimeout = 3000;
  
  protected com.netflix.mediaclient.d.c.valueOf.values data;
  
  TimeoutError(com.netflix.mediaclient.d.c.valueOf.values paramEventData, eventAdded paramResponseHandler) {
    this.data = paramEventData;
    this.responseHandler = paramResponseHandler;
  }
  
  protected byte[] sendRequest() {
    HttpClient httpClient = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost(getUrl());
    prepare(httpPost);
    HttpParams httpParams = httpClient.getParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, this.connectionTimeout);
    HttpConnectionParams.setSoTimeout(httpParams, this.socketTimeout);
    if (com.netflix.mediaclient.NetworkError.valueOf())
      httpPost.getRequestLine(); 
    byte[] responseBody = null;
    try {
      HttpResponse httpResponse = httpClient.execute(httpPost);
      int statusCode = httpResponse.getStatusLine().getStatusCode();
      if (statusCode == 200) {
        responseBody = EntityUtils.toByteArray(httpResponse.getEntity());
      } else if (statusCode == 400) {
        if (this.responseHandler != null)
          this.responseHandler.NetworkError(); 
        return null;
      } 
    } catch (ClientProtocolException clientProtocolException) {
    
    } catch (IOException iOException) {
    } finally {
      httpClient.getConnectionManager().shutdown();
    }
    // Other status codes and swallowed protocol or I/O errors arrive here with a null body, which
    // is passed to the handler unchanged.
    if (this.responseHandler != null)
      this.responseHandler.NetworkError(responseBody); 
    return responseBody;
  }
  
  protected abstract void prepare(HttpPost paramHttpPost);
  
  protected abstract String getUrl();
  
  protected Object doInBackground(Object[] paramArrayOfObject) {
    return sendRequest();
  }
}
