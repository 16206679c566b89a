/*
 * Captures one file's name, last-modified time and size, plus a profile id, and exposes them
 * through the JSONException.NoConnectionError getters. The static helpers derive a profile id from
 * a parent directory's name or build a fallback name from string hashes.
 */
package com.netflix.mediaclient.util.a;

import com.netflix.mediaclient.util.AuthFailureError;
import com.netflix.mediaclient.util.removeIfExclusiveContext;

import java.io.File;

public final class NetworkError implements JSONException.NoConnectionError {
    private final String fileName;
    private final long sizeInBytes;
    private String profileId;
    private final long timestamp;

    /**
     * Reads the file's metadata only once, so later changes on disk are not reflected; for a
     * missing file, java.io.File reports 0 for both timestamp and size.
     */
    NetworkError(String str, File file) {
        this.fileName = file.getName();
        this.timestamp = file.lastModified();
        this.sizeInBytes = file.length();
        this.profileId = str;
    }

    // Decodes the profile id from the name of file2's parent directory, unless that directory is file itself.
    static String JSONException(File file, File file2) {
        File parentFile = file2.getParentFile();
        // A path with no parent, such as a bare file name, yields no profile id.
        if (parentFile == null) {
            return null;
        }
        if (file.getName().equals(parentFile.getName())) {
            return null;
        }
        String name = parentFile.getName();
        if (removeIfExclusiveContext.NoConnectionError(name)) {
            return new String(AuthFailureError.NetworkError(name));
        }
        return null;
    }

    // Returns str2 if usable, otherwise a name built from the hash codes of both halves of str.
    static String NoConnectionError(String str, String str2) {
        if (removeIfExclusiveContext.NoConnectionError(str2)) {
            return str2;
        }
        // For str "abcd", length is 2 and the result joins the hash of "ab" (3105) with that of
        // "cd" (3169), giving "31053169"; with an odd length the second half gets the extra
        // character, and a negative hash puts a minus sign inside the result.
        int length = str.length() / 2;
        return String.valueOf(str.substring(0, length).hashCode()) + String.valueOf(str.substring(length).hashCode());
    }

    @Override // com.netflix.mediaclient.util.a.JSONException.NoConnectionError
    public final String JSONException() {
        return this.profileId;
    }

    @Override // com.netflix.mediaclient.util.a.JSONException.NoConnectionError
    public final String NetworkError() {
        return this.fileName;
    }

    @Override // com.netflix.mediaclient.util.a.JSONException.NoConnectionError
    public final long NoConnectionError() {
        return this.sizeInBytes;
    }

    @Override // com.netflix.mediaclient.util.a.JSONException.NoConnectionError
    public final long ParseError() {
        return this.timestamp;
    }

    @Override
    public final String toString() {
        return "FileSystemEntryImpl{mFileName='" + this.fileName + "', mTs=" + this.timestamp + ", mSizeInBytes=" + this.sizeInBytes + ", mProfileId='" + this.profileId + "'}";
    }
}
