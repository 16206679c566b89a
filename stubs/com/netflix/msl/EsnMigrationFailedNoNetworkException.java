package com.netflix.msl;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the device id (ESN)
 * migration failed and there is no network to retry it.
 */
public class EsnMigrationFailedNoNetworkException extends Exception {
    public EsnMigrationFailedNoNetworkException() {
        super("ESN migration failed, no network");
    }
}
