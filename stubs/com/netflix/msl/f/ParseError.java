package com.netflix.msl.f;

import java.util.Random;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the source of random numbers. Only the
 * members the code calls.
 */
public interface ParseError {
    Random values();
}
