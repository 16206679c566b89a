package com.netflix.mediaclient.servicemgr;

import com.netflix.mediaclient.service.user.addContext;

/** The cookies of the users that signed in on this device. */
public interface NetworkError {
    /** The cookies of that user, or null. */
    addContext valueOf(String userId);
}
