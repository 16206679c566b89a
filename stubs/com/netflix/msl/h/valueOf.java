package com.netflix.msl.h;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): user authentication data made of the user's two sign-in credentials, as the user agent
 * restores a user with them. Only the
 * members the code calls.
 */
public class valueOf extends NoConnectionError {
    private final String id;
    private final String secureId;

    public valueOf(String id, String secureId) {
        this.id = id;
        this.secureId = secureId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof valueOf && java.util.Objects.equals(id, ((valueOf) o).id)
                && java.util.Objects.equals(secureId, ((valueOf) o).secureId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, secureId);
    }
}
