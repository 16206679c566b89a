package com.netflix.mediaclient.c;

/**
 * A request the network agent sends for the platform.
 */
public interface valueOf {
}
