package com.d.e;

/**
 * State of a string decoder that the GraphQL operation classes run in rootField(): plain fields
 * and a lock, nothing more.
 */
public final class send {
    public static final Object valueOf = new Object();
    public static int values;
    public static int JSONException;
}
