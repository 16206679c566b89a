/*
 * Wraps one Android MediaDrm instance, created for a given scheme UUID, behind the package's DRM
 * interfaces. Callers open a session, build a key request and send its bytes to a license server,
 * then pass the reply back to get keys or a key set id. The nested classes adapt MediaDrm key
 * requests and crypto sessions to those interfaces, and an event forwarder sends MediaDrm events
 * to a listener. Provisioning, properties, key restore and removal, and release go straight to the
 * same MediaDrm object.
 */
package com.netflix.mediaclient.e;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;

import java.util.HashMap;
import java.util.UUID;

public class AuthFailureError implements com.netflix.mediaclient.e.e.NoConnectionError {
    /**
     * Every method here calls into this one instance; NoConnectionError() releases it.
     */
    protected final MediaDrm mediaDrm;

    // Forwards MediaDrm events to the registered listener together with this wrapper
    class EventForwarder implements MediaDrm.OnEventListener {
        private final com.netflix.mediaclient.e.e.NoConnectionError.ParseError listener;

        EventForwarder(com.netflix.mediaclient.e.e.NoConnectionError.ParseError listener) {
            this.listener = listener;
        }

        /**
         * The listener receives this wrapper rather than the raw MediaDrm passed to onEvent, so it
         * only deals with the wrapper type.
         */
        public void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
            this.listener.AuthFailureError(com.netflix.mediaclient.e.AuthFailureError.this, sessionId, event, extra, data);
        }
    }

    /**
     * Obtained from ParseError(sessionId, wrappingKeyAlgorithm, messageDigestAlgorithm), so it
     * uses the algorithms fixed when the session was requested; each call takes the id of keys
     * already loaded into that session.
     */
    public final class NoConnectionError implements com.netflix.mediaclient.e.e.NoConnectionError.JSONException {
        protected MediaDrm.CryptoSession session;

        NoConnectionError(MediaDrm.CryptoSession session) {
            this.session = session;
        }

        public final byte[] AuthFailureError(byte[] keyid, byte[] input, byte[] iv) {
            return this.session.decrypt(keyid, input, iv);
        }

        public final byte[] NoConnectionError(byte[] keyid, byte[] input, byte[] iv) {
            return this.session.encrypt(keyid, input, iv);
        }

        public final byte[] JSONException(byte[] keyid, byte[] message) {
            return this.session.sign(keyid, message);
        }

        public final boolean ParseError(byte[] keyid, byte[] message, byte[] signature) {
            return this.session.verify(keyid, message, signature);
        }
    }

    /**
     * Holds the MediaDrm key request; NetworkError() returns the opaque payload that has to be
     * sent to the license server.
     */
    public static final class ParseError implements com.netflix.mediaclient.e.e.NoConnectionError.AuthFailureError {
        private MediaDrm.KeyRequest keyRequest;

        ParseError(MediaDrm.KeyRequest keyRequest) {
            this.keyRequest = keyRequest;
        }

        public final byte[] NetworkError() {
            return this.keyRequest.getData();
        }
    }

    /**
     * A null UUID is rejected before MediaDrm is touched; MediaDrm itself throws
     * UnsupportedSchemeException when the device lacks the scheme.
     */
    AuthFailureError(UUID uuid) throws UnsupportedSchemeException {
        if (uuid != null) {
            this.mediaDrm = new MediaDrm(uuid);
            return;
        }
        throw new IllegalStateException("UUID can not be null");
    }

    public final byte[] ParseError(String item) {
        return this.mediaDrm.getPropertyByteArray(item);
    }

    public final String JSONException(String item) {
        return this.mediaDrm.getPropertyString(item);
    }

    public final void ParseError(String field, String value) {
        this.mediaDrm.setPropertyString(field, value);
    }

    /**
     * IllegalStateException from closeSession is swallowed, so a failed close never reaches the
     * caller.
     */
    public final void ParseError(byte[] sessionId) {
        try {
            this.mediaDrm.closeSession(sessionId);
        } catch (IllegalStateException e) {
        }
    }

    public final com.netflix.mediaclient.e.e.NoConnectionError.AuthFailureError AuthFailureError(byte[] scope, byte[] init, String mimeType, HashMap<String, String> optionalParameters) throws NotProvisionedException {
        // Key type 2 is MediaDrm.KEY_TYPE_OFFLINE, so the request asks for persistable keys; scope
        // is the session id for this type.
        return new ParseError(this.mediaDrm.getKeyRequest(scope, init, mimeType, 2, optionalParameters));
    }

    public final com.netflix.mediaclient.e.e.NoConnectionError.NetworkError JSONException() {
        // The provisioning request is built right away; the returned adapter only reads its
        // default URL and data.
        MediaDrm.ProvisionRequest request = this.mediaDrm.getProvisionRequest();
        return new com.netflix.mediaclient.e.e.NoConnectionError.NetworkError() {
            public String NoConnectionError() {
                return request.getDefaultUrl();
            }

            public byte[] NetworkError() {
                return request.getData();
            }
        };
    }

    public final com.netflix.mediaclient.e.e.NoConnectionError.JSONException ParseError(byte[] sessionId, String wrappingKeyAlgorithm, String messageDigestAlgorithm) {
        return new NoConnectionError(this.mediaDrm.getCryptoSession(sessionId, wrappingKeyAlgorithm, messageDigestAlgorithm));
    }

    /**
     * Takes the provisioning server's response bytes for the request from JSONException().
     */
    public final void NoConnectionError(byte[] keys) throws DeniedByServerException {
        this.mediaDrm.provideProvisionResponse(keys);
    }

    public void NoConnectionError() {
        this.mediaDrm.release();
    }

    public final void JSONException(byte[] keySetId) {
        this.mediaDrm.removeKeys(keySetId);
    }

    public final byte[] NetworkError() throws NotProvisionedException, ResourceBusyException {
        return this.mediaDrm.openSession();
    }

    public final void JSONException(byte[] sessionId, byte[] keySetId) {
        this.mediaDrm.restoreKeys(sessionId, keySetId);
    }

    /**
     * For offline keys the returned bytes are the key set id that JSONException(keySetId) and
     * JSONException(sessionId, keySetId) later take.
     */
    public final byte[] NetworkError(byte[] scope, byte[] response) throws NotProvisionedException, DeniedByServerException {
        return this.mediaDrm.provideKeyResponse(scope, response);
    }

    /**
     * MediaDrm keeps one event listener, so each call replaces the previous forwarder.
     */
    public final void JSONException(com.netflix.mediaclient.e.e.NoConnectionError.ParseError listener) {
        this.mediaDrm.setOnEventListener(new EventForwarder(listener));
    }
}
