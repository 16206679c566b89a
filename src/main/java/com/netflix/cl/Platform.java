package com.netflix.cl;

/**
 * What the client-logging {@link Logger} needs from the program that hosts it: the clock, a local
 * log and a place to report its own failures.
 */
public interface Platform {
    long getCurrentTimeInMs();

    LocalLogger getLocalLogger();

    ErrorReporter getErrorReporter();

    interface LocalLogger {
        void debug(String message);

        void error(String message);
    }

    interface ErrorReporter {
        void logHandledException(String message, Throwable throwable);
    }
}
