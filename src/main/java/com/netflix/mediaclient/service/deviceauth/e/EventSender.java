/*
 * Serializes the shared event data locally and hands the bytes to the response handler, reusing
 * the TimeoutError task flow without making any HTTP request, so the URL and request-preparation
 * hooks do nothing.
 */
package com.netflix.mediaclient.service.deviceauth.e;

import org.apache.http.client.methods.HttpPost;

public final class EventSender extends TimeoutError {
  private start serializer;
  
  EventSender(start paramSerializer, com.netflix.mediaclient.d.c.valueOf.values paramEventData, eventAdded paramResponseHandler) {
    super(paramEventData, paramResponseHandler);
    this.serializer = paramSerializer;
  }
  
  // Builds the payload through the serializer instead of posting it over HTTP.
  protected final byte[] sendRequest() {
    byte[] arrayOfByte = null;
    try {
      arrayOfByte = this.serializer.values(this.data);
      if (arrayOfByte != null) {
        Integer.valueOf(arrayOfByte.length);
      }
    } catch (Throwable throwable) {}
    if (this.responseHandler != null) {
      if (arrayOfByte != null) {
        this.responseHandler.NetworkError(arrayOfByte);
      } else {
        this.responseHandler.NetworkError();
      }
    }
    return arrayOfByte;
  }
  
  protected final void prepare(HttpPost paramHttpPost) {}
  
  protected final String getUrl() {
    return null;
  }
}
