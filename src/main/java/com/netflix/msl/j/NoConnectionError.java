/*
 * Reads one boolean flag from a TimeoutError under the key "pdi", writes it back out only when it
 * is true, and compares instances by that flag alone. The constructor does the reading,
 * JSONException builds a TimeoutError from the given factory, and NoConnectionError turns that
 * object into bytes in the requested format.
 */
package com.netflix.msl.j;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.ParseError;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.TimeoutError;
import com.netflix.msl.io.VolleyError;
import com.netflix.msl.io.valueOf;
import com.netflix.msl.io.values;

import java.util.Objects;

public final class NoConnectionError implements values {

    public NoConnectionError(final TimeoutError masterTokenError)
            throws MslEncodingException {
        try {
            // pdi is required only if the pdi entry is present and set.
            this.pdiRequired = masterTokenError.ServerError("pdi") && masterTokenError.JSONException("pdi");
        } catch (final MslEncoderException e) {
            // Encoder failures are rethrown as MslEncodingException tagged
            // ParseError.NoConnectionError, with the source object appended to the message.
            throw new MslEncodingException(ParseError.NoConnectionError, "mastertoken requirements" + masterTokenError, e);
        }
    }

    @Override
    public final TimeoutError JSONException(final valueOf factory, final VolleyError format) throws MslEncoderException {
        // When the flag is false no "pdi" entry is written, so reading the output back gives false
        // either way.
        final TimeoutError requirements = factory.NetworkError();
        // Output pdi if required.
        if (pdiRequired)
            requirements.AuthFailureError("pdi", pdiRequired);
        return requirements;
    }
    
    /**
     * @return true if pdi is required.
     */
    public final boolean NetworkError() {
        return pdiRequired;
    }

    @Override
    public final byte[] NoConnectionError(final valueOf factory, final VolleyError format) throws MslEncoderException {
        // Builds on JSONException, so the bytes always carry the same entries as the object form.
        return factory.NoConnectionError(JSONException(factory, format), format);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final NoConnectionError that = (NoConnectionError)obj;
        return this.pdiRequired == that.pdiRequired;
    }

    @Override
    public final int hashCode() {
        // Hashes only the flag, which is the single field equals compares.
        return Objects.hash(pdiRequired);
    }

    /** Whether pdi is required. */
    private final boolean pdiRequired;
}
