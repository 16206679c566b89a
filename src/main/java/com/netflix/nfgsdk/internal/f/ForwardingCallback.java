/*
 * Wraps a game-access callback. On success it logs the response, passes it by reflection to a
 * method named "JSONException" on the target object, and then forwards it to the next callback. On
 * error it only logs and forwards. A null next callback ends the chain.
 */
package com.netflix.nfgsdk.internal.f;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.KeyEvent;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;

class ForwardingCallback implements values {
    values next;
    Object target;

    public ForwardingCallback(values callback, Object obj) {
        this.next = callback;
        this.target = obj;
    }

    @Override
    public void valueOf(GamingAccessResponse response) {
        com.netflix.mediaclient.NetworkError.valueOf("nf_gameSession", "onCheckGameAccessSuccess " + response);
        // The target's handler runs before the chain continues, so if it throws, next never sees
        // the response.
        try {
            float maxVolume = AudioTrack.getMaxVolume();
            ((Class) com.netflix.mediaclient.e.Request.values(235 - (byte) KeyEvent.getModifierMetaStateMask(), -16777173 - Color.rgb(0, 0, 0), (char) (20755 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)))).getMethod("JSONException", GamingAccessResponse.class).invoke(this.target, response);
        } catch (Throwable th) {
            // Reflection wraps the handler's own exception in InvocationTargetException.
            // Unwrapping the cause rethrows the original exception unchecked, without a throws
            // clause.
            Throwable cause = th.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(th);
        }
        values callback = this.next;
        if (callback != null) {
            callback.valueOf(response);
        }
    }

    @Override
    public void valueOf(Status status) {
        com.netflix.mediaclient.NetworkError.valueOf("nf_gameSession", "onCheckGameAccessError statusCode=" + status);
        values callback = this.next;
        if (callback != null) {
            callback.valueOf(status);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
