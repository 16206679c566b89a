/*
 * Exposes DeviceAuthAgent data through the MSL client interface. Most methods forward directly,
 * either to the object from deviceAuthAgent.ParseError() or to the context from
 * deviceAuthAgent.valueOf().ParseError(), which they fetch again on each call with nothing cached
 * here. Request is the exception: it loads a class at runtime and calls that class's static
 * ParseError(Context) method with the app context. Failures there are unwrapped and rethrown
 * without being declared.
 */
package com.netflix.mediaclient.service.msl;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.a.ServerError;
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;

public final class DeviceAuthAdapter implements com.netflix.msl.client.e.NoConnectionError {
    private final DeviceAuthAgent deviceAuthAgent;

    public DeviceAuthAdapter(DeviceAuthAgent agent) {
        deviceAuthAgent = agent;
    }

    @Override
    public com.netflix.msl.c.NoConnectionError Request() {
        try {
            Context context = deviceAuthAgent.valueOf().ParseError();
            try {
                Object[] args = {context};
                // The three arguments come from platform values at runtime and are passed to
                // ServerError.AuthFailureError, whose result is cast to Class.
                int offset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 38;
                float complexToFloat = TypedValue.complexToFloat(0);
                // Resolves the provider class at runtime and calls its static factory with the context
                return (com.netflix.msl.c.NoConnectionError) ((Class) ServerError.AuthFailureError(offset,
                        (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 37785),
                        (android.os.Process.myTid() >> 22) + 78)).getMethod("ParseError", Context.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps the factory's own exception in InvocationTargetException, so
                // its cause is rethrown to give callers the real error; without a cause the
                // original throwable goes out.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only tells the compiler the method cannot
            // fall through without a value.
            throw rethrow(thrown);
        }
    }

    @Override
    public byte[] ServerError() {
        // The agent is queried on every call, so values reflect its current state.
        return deviceAuthAgent.ParseError().AuthFailureError();
    }

    @Override
    public String AuthFailureError() {
        return deviceAuthAgent.ParseError().NoConnectionError();
    }

    @Override
    public String NoConnectionError() {
        return deviceAuthAgent.ParseError().Request();
    }

    @Override
    public String NetworkError() {
        return deviceAuthAgent.ParseError().ServerError();
    }

    @Override
    public String valueOf() {
        return deviceAuthAgent.eventAdded();
    }

    @Override
    public Context JSONException() {
        return deviceAuthAgent.valueOf().ParseError();
    }

    @Override
    public boolean Request$ResourceLocationType() {
        return deviceAuthAgent.NoConnectionError();
    }

    @Override
    public void NoConnectionError(String str) {
        deviceAuthAgent.valueOf(str);
    }

    @Override
    public void AuthFailureError(String str) {
        deviceAuthAgent.values(str);
    }

    @Override
    public com.netflix.msl.client.e.ParseError ParseError() {
        // The flag passed is true only when selectEdgeStack for the app context equals
        // ParseError.TEST; the second argument is always null.
        return new com.netflix.msl.client.e.ParseError(com.netflix.msl.client.j.AuthFailureError.selectEdgeStack(deviceAuthAgent.valueOf().ParseError()) == com.netflix.mediaclient.service.deviceauth.ParseError.TEST, null);
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the throwable is thrown as it
        // is.
        throw (T) thrown;
    }
}
