/*
 * Overrides four methods of valueOf for a given client: values() returns a fixed constant,
 * valueOf() wraps a canSendEvent built from NetworkError.TimeoutError().valueOf() in an
 * eventAdded, NetworkError() delegates to d.valueOf.values with NetworkError.TimeoutError(), and
 * AuthFailureError passes clientValues and userData to a c.ParseError together with a
 * j.JSONException.
 */
package com.netflix.msl.client.a;

import com.netflix.mediaclient.util.canSendEvent;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.d.JSONException;
import com.netflix.msl.d.NoConnectionError;
import com.netflix.msl.d.Request$ResourceLocationType;
import com.netflix.msl.d.eventAdded;
import com.netflix.msl.g.ParseError;

import java.io.IOException;

final class NetworkError extends valueOf {
  NetworkError(com.netflix.msl.client.NetworkError client) {
    super(client);
  }

  @Override
  protected final NoConnectionError values() {
    return Request$ResourceLocationType.Request$ResourceLocationType;
  }

  @Override
  protected final JSONException valueOf() {
    canSendEvent event = new canSendEvent(NetworkError.TimeoutError().valueOf());
    return new eventAdded(event);
  }

  @Override
  protected final com.netflix.msl.d.NetworkError NetworkError() throws MslEntityAuthException, MslCryptoException {
    return com.netflix.mediaclient.d.valueOf.values(NetworkError.TimeoutError());
  }

  @Override
  protected final void AuthFailureError(ParseError parseError, com.netflix.msl.client.values clientValues, String userData) throws MslErrorException, IOException, MslException {
    // The j.JSONException gets parseError as its third argument and null as its last, and the same
    // TimeoutError().valueOf() value that valueOf() uses is passed here too.
    new com.netflix.msl.client.c.ParseError(NetworkError).JSONException(clientValues, userData, new com.netflix.msl.j.JSONException(NetworkError.eventAdded(), NetworkError.send().NetworkError(), parseError, NetworkError.TimeoutError().valueOf(), null));
  }
}
