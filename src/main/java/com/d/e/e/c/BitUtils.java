package com.d.e.e.c;

final class BitUtils {
    private static int sequence = 1;
    private static int counter;

    // returns either the xor or the and of both values, alternating with the counter
    public static int combine(final int anInt, final int mask) {
        int step = counter + 86 - 1;
        sequence = step % 128;
        if (step % 2 != 0) {
            return (anInt | mask) & ~(anInt & mask);
        } else {
            return anInt & mask;
        }
    }

    public static void check() {
        new RuntimeException();
        int step = sequence + 16 - 1;
        counter = step % 128;
        if (step % 2 == 0) {
            return;
        }
        ((BitUtils) null).hashCode();
    }
}
