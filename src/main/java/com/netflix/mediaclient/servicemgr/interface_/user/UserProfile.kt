/*
 * The var members (handle, token and ids) can be set after a profile is built, while the val
 * members are read-only. profileName and profileGuid are the only strings here that are never
 * null.
 */
package com.netflix.mediaclient.servicemgr.interface_.user

/**
 * A profile of the signed-in account.
 */
interface UserProfile {
    var ucid: String?
    var fullHandle: String?
    var handleConfiguration: HandleConfiguration?
    var gamerAccessToken: String?
    var gamerProfileId: String?
    var loggingId: String?
    val avatarUrl: String?
    val isPrimaryProfile: Boolean
    val isProfilePinLocked: Boolean
    val isKidsProfile: Boolean
    val primaryLanguage: String?
    val profileName: String
    val profileGuid: String
}
