package com.netflix.msl.j;

/**
 * <p>A {@code NetworkError} represents application identity information,
 * consisting of an application identity and a key version.</p>
 */
public final class NetworkError {

    /** Application identity. */
    private final String identity;
    /** Key version. */
    private final int keyVersion;

    /**
     * Identity may be null and keyVersion is not range-checked; equals and hashCode both accept a
     * null identity.
     */
    public NetworkError(final String identity, final int keyVersion) {
        this.identity = identity;
        this.keyVersion = keyVersion;
    }

    /**
     * @return the key version.
     */
    public final int AuthFailureError() {
        return keyVersion;
    }

    /**
     * @return the application identity.
     */
    public final String ParseError() {
        return identity;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj instanceof NetworkError) {
            final NetworkError that = (NetworkError)obj;
            // If exactly one identity is null the objects differ. Two null identities fall through
            // and compare equal by reference below.
            if ((this.identity == null || that.identity == null) && this.identity != that.identity)
                return false;
            return (this.identity == that.identity || this.identity.equals(that.identity)) && this.keyVersion == that.keyVersion;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode() {
        // Equal objects build the same string, so hashes stay consistent with equals. For example
        // "app" with version 2 hashes "app:2". A null identity hashes as "null:2".
        return (identity + ":" + keyVersion).hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        return "ApplicationIdentity(" +
            "identity=" + identity +
            ", keyVersion=" + keyVersion +
            ")";
    }
}
