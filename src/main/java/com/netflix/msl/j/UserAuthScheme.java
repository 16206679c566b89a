package com.netflix.msl.j;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>The type of methods used for user authentication. The user authentication
 * methods are:</p>
 * <ul>
 * <li>e-mail/password</li>
 * <li>user ID token</li>
 * </ul>
 */
public class UserAuthScheme {
    /** Schemes. */
    private static Map<String,UserAuthScheme> SCHEMES = new HashMap<String,UserAuthScheme>();
    /** User ID token. */
    public static final UserAuthScheme USER_ID_TOKEN;

    static {
        // E-mail/password is only registered for lookup by name.
        new UserAuthScheme("EMAIL_PASSWORD");
        // This static block depends on SCHEMES being declared above it. Moved below, the map would
        // still be null when the constructor registers a scheme.
        USER_ID_TOKEN = new UserAuthScheme("USER_ID_TOKEN");
    }

    /**
     * Create a new user authentication scheme with the specified name.
     *
     * @param name user authentication scheme name.
     */
    protected UserAuthScheme(final String name) {
        this.name = name;
        synchronized (SCHEMES) {
            // Each new instance is registered by name. A later scheme with the same name replaces
            // the earlier one in lookups.
            SCHEMES.put(name, this);
        }
    }

    /**
     * Return the user authentication scheme corresponding to the scheme name.
     * 
     * @param name user authentication scheme name.
     * @return the user authentication scheme or {@code null} if not found.
     */
    public static UserAuthScheme fromString(final String name) {
        // Returns null for an unknown name, including for null.
        return SCHEMES.get(name);
    }

    /**
     * @return the user authentication scheme name.
     */
    public final String getName() {
        return name;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserAuthScheme))
            return false;
        final UserAuthScheme that = (UserAuthScheme)obj;
        // Equality rests on the name alone, so a subclass instance with the same name is equal to
        // this one.
        return name.equals(that.name);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return name;
    }

    /** User authentication scheme name. */
    private final String name;
}
