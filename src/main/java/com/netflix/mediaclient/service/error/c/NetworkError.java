package com.netflix.mediaclient.service.error.c;

/** Where a reported error came from (the DRM error handler logs its name). */
public enum NetworkError {
    msl
}
