package com.netflix.mediaclient.service.msl.c;

/** A message-security request whose parsed answer has the type T. */
public abstract class NetworkError<T> extends com.netflix.mediaclient.service.msl.volley.MSLVolleyRequest<T> {
}
