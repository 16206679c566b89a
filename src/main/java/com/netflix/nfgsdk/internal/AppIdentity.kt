/*
 * Holds an app id and an app key version string as a value type: two instances are equal when both
 * strings match, and the hash also mixes in a fixed key version number.
 */
package com.netflix.nfgsdk.internal

internal class AppIdentity(
    val appId: String,
    val appKeyVersion: String
) {
    private val keyVersion: Int = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppIdentity) {
            return false
        }
        if (appId != other.appId) {
            return false
        }
        if (appKeyVersion != other.appKeyVersion) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // keyVersion is always 1, so mixing it in still gives equal instances equal hashes.
        return (appId.hashCode() * 31 + keyVersion.hashCode()) * 31 + appKeyVersion.hashCode()
    }

    override fun toString(): String {
        return "TestAppIdentity(appId=$appId, keyVersion=$keyVersion, appKeyVersion=$appKeyVersion)"
    }
}
