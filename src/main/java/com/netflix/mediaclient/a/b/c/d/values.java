package com.netflix.mediaclient.a.b.c.d;

/** The priority a request is sent with, lowest first. */
public enum values {
    LOW, NORMAL, HIGH, IMMEDIATE
}
