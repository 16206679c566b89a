package com.netflix.msl.b;

import java.io.OutputStream;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the stream a message context writes its payload to. Only the
 * members the code calls.
 */
public abstract class Request$ResourceLocationType extends OutputStream {
}
