package com.netflix.mediaclient.service.msl.c;

/** A message-security request whose parsed answer is any object. */
public abstract class values extends NetworkError<Object> {
}
