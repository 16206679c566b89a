package com.netflix.mediaclient.service.deviceauth.e;

/**
 * The Widevine security level the DRM setup uses.
 */
public enum WidevineSecurityLevel {
    WIDEVINE_L3
}
