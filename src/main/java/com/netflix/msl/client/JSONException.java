/*
 * Holds an optional error record, pairing a caught Throwable with a retry flag, and reports
 * whether one has been set.
 */
package com.netflix.msl.client;

public final class JSONException {
    private ErrorInfo error;

    public static class ErrorInfo {
        private final Throwable cause;
        private boolean retryable;

        public ErrorInfo(Throwable e, boolean isRecoverable) {
            this.retryable = isRecoverable;
            this.cause = e;
        }
    }

    public final void setError(ErrorInfo err) {
        this.error = err;
    }

    /**
     * True once setError has stored a non-null ErrorInfo; calling setError(null) makes this false
     * again.
     */
    public final boolean hasError() {
        return this.error != null;
    }
}
