package com.netflix.mediaclient.d;

/**
 * An owner of user-agent callbacks in the registry {@link AuthFailureError}: the Netflix activities
 * register on create and are dropped with their callbacks on destroy.
 */
public interface ParseError {
}
