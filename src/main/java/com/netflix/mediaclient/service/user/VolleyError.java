package com.netflix.mediaclient.service.user;

/** Why a profile is made current: the user manager marks it activated for every source but login. */
public enum VolleyError {
    login,
    restoreProfile,
    switchProfile,
    currentProfileDeleted
}
