/*
 * Holds account data for one owner: the raw profile list, the UserProfile list converted from it,
 * and a user record built from whichever profile is marked primary. The companion adds factories
 * that choose between two implementations by comparing a value against Build.VERSION_CODES.P. It
 * also reads a whole file into memory, with readFileBytes checking the path and copyStream moving
 * the bytes through a fixed buffer.
 */
package com.netflix.mediaclient.e

import android.media.UnsupportedSchemeException
import android.os.Build
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

class NoConnectionError {
    /**
     * Current user of which data is managed
     */
    private var user: com.netflix.mediaclient.service.webclient.model.leafs.NetworkError? = null

    /**
     * List of [UserProfile] information of the current user
     */
    private var userProfiles: List<UserProfile>? = null
    private var ownerGuid: String? = null
    private var profiles: List<com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException.Profile>? = null

    constructor() {}

    constructor(ownerGuid: String, profiles: List<com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException.Profile>) {
        this.ownerGuid = ownerGuid
        this.profiles = profiles
        // userProfiles must be set before the primary lookup on the next line, which reads it; an
        // empty list yields no primary, so user stays null.
        userProfiles = com.netflix.mediaclient.service.webclient.model.leafs.game.AccountHelper.toUserProfiles(profiles)
        val primaryProfile = NoConnectionError()
        this.user = if (primaryProfile != null) com.netflix.mediaclient.service.webclient.model.leafs.NetworkError(primaryProfile.profileGuid, primaryProfile.profileName) else null
    }

    fun AuthFailureError(): List<UserProfile>? = userProfiles

    fun JSONException(): String? = ownerGuid

    /**
     * Attempts to find the [UserProfile] for the user's primary profile.
     *
     * @return the primary profile, if one is found. Otherwise, null.
     */
    fun NoConnectionError(): UserProfile? {
        // A missing or empty list returns null without iterating.
        if (userProfiles == null || userProfiles!!.isEmpty()) {
            return null
        }

        // The first profile flagged as primary wins; if none is flagged, null is returned.
        for (profile in userProfiles!!) {
            if (profile.isPrimaryProfile) {
                return profile
            }
        }
        return null
    }

    fun ParseError(): com.netflix.mediaclient.service.webclient.model.leafs.NetworkError? = user

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("AccountData{ownerGuid='$ownerGuid'")
        sb.append(", user=$user")
        sb.append(", userProfiles=[\n")
        // orEmpty lets a null list print as empty brackets.
        for (profile in userProfiles.orEmpty()) {
            sb.append("$profile,\n")
        }
        sb.append("]").append('}')
        return sb.toString()
    }

    companion object {
        @Throws(IOException::class)
        private fun copyStream(source: InputStream, destination: OutputStream): Long {
            var nread = 0L
            val buffer = ByteArray(4096)
            var n: Int
            // read returns -1 only at end of stream; each pass writes just the n bytes read, so a
            // short final read copies no stale buffer data.
            while (-1 != source.read(buffer).also { n = it }) {
                destination.write(buffer, 0, n)
                nread += n.toLong()
            }
            return nread
        }

        @Throws(IOException::class)
        private fun readFileBytes(file: File): ByteArray {
            // These checks run before any stream opens, giving a specific message for a missing
            // path, a directory or an unreadable file.
            if (!file.exists()) {
                throw FileNotFoundException("File '$file' does not exist")
            }

            if (file.isDirectory) {
                throw IOException("File '$file' exists but is a directory")
            }

            if (!file.canRead()) {
                throw IOException("File '$file' cannot be read")
            }

            val stream = FileInputStream(file)

            val bytes = try {
                val buffer = ByteArrayOutputStream()
                copyStream(stream, buffer)
                buffer.toByteArray()
            } finally {
                // A failure while closing is swallowed, so it cannot replace an exception thrown
                // by the copy.
                try {
                    stream.close()
                } catch (ignore: IOException) {
                }
            }

            return bytes
        }

        @JvmStatic
        @Synchronized
        @Throws(UnsupportedSchemeException::class)
        fun NetworkError(uuid: UUID): com.netflix.mediaclient.e.e.NoConnectionError {
            // A value of P or above yields the NetworkError class, and anything lower yields the
            // JSONException class; the next factory makes the same choice and differs only in its
            // declared return type and in not being synchronized.
            return if (com.netflix.mediaclient.util.JSONException.NetworkError() >= Build.VERSION_CODES.P) {
                com.netflix.mediaclient.e.NetworkError(uuid)
            } else {
                com.netflix.mediaclient.e.JSONException(uuid)
            }
        }

        @JvmStatic
        @Throws(UnsupportedSchemeException::class)
        fun NoConnectionError(uuid: UUID): AuthFailureError {
            return if (com.netflix.mediaclient.util.JSONException.NetworkError() >= Build.VERSION_CODES.P) {
                com.netflix.mediaclient.e.NetworkError(uuid)
            } else {
                com.netflix.mediaclient.e.JSONException(uuid)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ParseError(filename: String): ByteArray {
            return readFileBytes(File(filename.replaceFirst("file://", "")))
        }
    }
}
