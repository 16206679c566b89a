package com.netflix.mediaclient.service.msl;

/** The message-security server key set of the test or the production stack; this program ships no such keys (README), so the set is empty. */
public final class ParseError {
    private ParseError() {
    }

    public static com.netflix.msl.client.d.NetworkError values(boolean testStack) {
        return new com.netflix.msl.client.d.NetworkError() {
        };
    }
}
