/*
 * Shadows MediaDrm for Robolectric tests: the constructor, setters, listener, close and release do
 * nothing, and reads give fixed values.
 */
package com.netflix.mediaclient.e;

import android.media.MediaDrm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device's Widevine DRM for tests (Robolectric has none): it gives the device's unique id and
 * system id, and opens sessions.
 */
@Implements(MediaDrm.class)
public class WidevineDevice {
    private int sessions;

    @Implementation
    protected void __constructor__(UUID scheme) {
    }

    @Implementation
    protected byte[] getPropertyByteArray(String name) {
        // The same UTF-8 bytes come back for any property name, so the unique id stays the same
        // across calls.
        return "test-device-unique-id".getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected String getPropertyString(String name) {
        return "securityLevel".equals(name) ? "L3" : "4445";
    }

    @Implementation
    protected void setPropertyString(String name, String value) {
    }

    @Implementation
    protected void setOnEventListener(MediaDrm.OnEventListener listener) {
    }

    @Implementation
    protected byte[] openSession() {
        // Each session id is one byte of a running count kept per instance: the first open gives
        // [1], the second [2].
        return new byte[] {(byte) ++sessions};
    }

    @Implementation
    protected void closeSession(byte[] session) {
    }

    @Implementation
    protected void release() {
    }

    @Implementation
    protected void close() {
    }
}
