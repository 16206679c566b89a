package com.netflix.mediaclient.service.logging.e;

/**
 * Handles an exception that no thread caught; previous is the handler that was installed before
 * (or null), to pass it on to.
 */
public interface CrashHandler {
    void NetworkError(Thread thread, Throwable throwable, Thread.UncaughtExceptionHandler previous);
}
