package com.netflix.mediaclient.servicemgr.interface_.user;

/**
 * The signed-in account's user. Its toString() is the JSON the user manager stores and reads back.
 */
public interface User {
    String getUserGuid();
}
