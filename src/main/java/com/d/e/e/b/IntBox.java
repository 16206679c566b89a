/*
 * Holds one fixed int; getValue returns it while stepping two static counters modulo 128 that only
 * feed each other.
 */
package com.d.e.e.b;

public final class IntBox {
    private static int sequence = 1;
    private static int tmp;
    private final int value;

    /**
     * The byte argument is ignored.
     */
    public IntBox(int v, byte unused) {
        value = v;
    }

    public IntBox(int v) {
        value = v;
    }

    public final int getValue() {
        int step = sequence + 123;
        tmp = step % 128;
        int parity = step % 2;
        int result = value;
        int next = tmp + 100 - 1;
        sequence = next % 128;
        int nextParity = next % 2;
        return result;
    }
}
