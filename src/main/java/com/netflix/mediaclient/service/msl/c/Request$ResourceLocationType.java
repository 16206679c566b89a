package com.netflix.mediaclient.service.msl.c;

/** Prepares a GraphQL document for sending. */
public final class Request$ResourceLocationType {
    private Request$ResourceLocationType() {
    }

    /** The document on one line: each line break and the indentation around it become one space. */
    public static String valueOf(String document) {
        return document.trim().replaceAll("\\s*\n\\s*", " ");
    }
}
