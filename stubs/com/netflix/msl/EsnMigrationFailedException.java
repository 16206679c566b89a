package com.netflix.msl;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the device id (ESN)
 * migration failed.
 */
public class EsnMigrationFailedException extends Exception {
}
