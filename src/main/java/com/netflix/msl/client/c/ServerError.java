/*
 * Opens connections for one URL and later reports their response headers. NetworkError() asks the
 * factory's Request() for a response built from url, headers, tag and annotations, records it in
 * the responses list, and returns a ResponseConnection. When that connection's input stream is
 * first requested, the response is registered in mServerResponses under the buffered stream's hash
 * code. NetworkError(int) looks a response up by that code, so headers are found only after its
 * stream has been opened. values() calls JSONException() on every recorded response.
 */
package com.netflix.msl.client.c;

import com.netflix.msl.io.removeExclusiveContext;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ServerError implements removeExclusiveContext {
   /**
    * Every response created by NetworkError(). It is locked on itself because values() iterates it
    * while new responses may be added.
    */
   private final List<JSONException> responses = new ArrayList();
   // Responses keyed by the hash code of their buffered input stream
   private final Map<Integer, JSONException> mServerResponses = new HashMap();
   private final com.netflix.msl.client.d.NoConnectionError mRequestFactory;
   private final URL url;
   private final Map<String, String> headers;
   private final Object mTag;
   private final List<Object> mAnnotations;
   /**
    * May be null, in which case header lookups skip the notification.
    */
   private final AuthFailureError listener;

   public ServerError(com.netflix.msl.client.d.NoConnectionError requestFactory, AuthFailureError listener, URL url, List<Object> annotations) {
      this(requestFactory, listener, url, (Map)null, (Object)null, annotations);
   }

   public ServerError(com.netflix.msl.client.d.NoConnectionError requestFactory, AuthFailureError listener, URL url, Map<String, String> headers, List<Object> annotations) {
      this(requestFactory, listener, url, headers, (Object)null, annotations);
   }

   /**
    * Only url is checked. The shorter constructors pass null headers and tag, so those fields may
    * be null.
    */
   public ServerError(com.netflix.msl.client.d.NoConnectionError requestFactory, AuthFailureError listener, URL url, Map<String, String> headers, Object tag, List<Object> annotations) {
      if(url == null) {
         throw new IllegalArgumentException("URL is null!");
      } else {
         this.mRequestFactory = requestFactory;
         this.url = url;
         this.headers = headers;
         this.mTag = tag;
         this.mAnnotations = annotations;
         this.listener = listener;
      }
   }

   public final void JSONException(int id) {
   }

   /**
    * An id that was never registered gives a new empty map, with no listener call and no logging.
    */
   public final Map<String, List<String>> NetworkError(int id) {
      JSONException response = (JSONException)this.mServerResponses.get(Integer.valueOf(id));
      if(response == null) {
         return new HashMap();
      } else {
         Map<String, List<String>> responseHeaders = response.values();
         if(this.listener != null) {
            this.listener.AuthFailureError(responseHeaders);
         }

         logResponseHeaders(responseHeaders);
         return responseHeaders;
      }
   }

   /**
    * Each call builds a new response rather than reusing one, and each is kept so values() can
    * reach it later.
    */
   public final NetworkError NetworkError() throws IOException {
      JSONException response = this.mRequestFactory.Request().NetworkError(this.url.toString(), this.headers, this.mTag, this.mAnnotations);
      synchronized(this.responses) {
         this.responses.add(response);
      }
      return new ResponseConnection(response);
   }

   /**
    * The list lock is held for the whole pass, so concurrent NetworkError() calls wait until it
    * ends.
    */
   public final void values() {
      synchronized(this.responses) {
         Iterator iterator = this.responses.iterator();

         while(iterator.hasNext()) {
            JSONException response = (JSONException)iterator.next();
            response.JSONException();
         }

      }
   }

   /**
    * A null map is ignored. Only each entry's value list is passed on, and keys are unused.
    */
   private static void logResponseHeaders(Map<String, List<String>> responseHeaders) {
      if(responseHeaders != null) {
         for(Iterator iterator = responseHeaders.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry)iterator.next();
            com.netflix.msl.client.i.NetworkError.values((List)entry.getValue());
         }
      }

   }

   public final String toString() {
      return "MslUrlHttpURLConnectionImpl{mUrl=" + this.url + ", mTag=" + this.mTag + ", mAnnotations=" + this.mAnnotations + '}';
   }

   class ResponseConnection implements NetworkError {
      InputStream inputStream;
      final JSONException response;


      ResponseConnection(JSONException response) {
         this.response = response;
         // Stays null until the stream is first requested.
         this.inputStream = null;
      }

      /**
       * Only the first call wraps and registers the stream, so later calls return the same object
       * under the same key. For example, a stream whose hashCode is 12345 makes
       * NetworkError(12345) find this response.
       */
      public final InputStream JSONException() throws IOException {
         if(this.inputStream == null) {
            this.inputStream = new BufferedInputStream(this.response.NetworkError());
            synchronized(ServerError.this.mServerResponses) {
               ServerError.this.mServerResponses.put(Integer.valueOf(this.inputStream.hashCode()), this.response);
            }
         }

         return this.inputStream;
      }

      /**
       * Not cached or buffered: each call asks the response for its output stream again.
       */
      public final OutputStream NetworkError() throws IOException {
         return this.response.AuthFailureError();
      }
   }
}
