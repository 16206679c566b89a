package com.netflix.msl.b;

/**
 * Stand-in for the vendor's message-security library (no registry serves it): the message control that sends messages. Only the
 * members the code calls.
 */
public class EventSender {
    public EventSender(ServerError streamFactory) {
        throw new UnsupportedOperationException("Message security is not part of this program: requests are carried without it (README)");
    }

    /** The result of a send. */
    public interface valueOf {
    }
}
