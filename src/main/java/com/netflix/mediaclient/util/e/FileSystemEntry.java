/*
 * Holds a snapshot of one file's name, last-modified time and byte length, read once from a File,
 * together with a profile id. The static helpers derive identifiers, one from a file name's two
 * halves and one from the folder above a given parent folder.
 */
package com.netflix.mediaclient.util.e;

import com.netflix.mediaclient.util.JSONException;
import com.netflix.mediaclient.util.removeExclusiveContext;

import java.io.File;

/**
 * A POJO implementation of the FileSystemEntry interface.
 */
public final class FileSystemEntry implements valueOf.NetworkError {

    private final String fileName;
    private final long timestamp;
    private final long sizeInBytes;
    private String profileId;

    /**
     * The file values are read only here and never refreshed; java.io.File reports 0 for
     * lastModified and length when the file is missing.
     */
    FileSystemEntry(String profileId, File file) {
        this.fileName = file.getName();
        this.timestamp = file.lastModified();
        this.sizeInBytes = file.length();
        this.profileId = profileId;
    }
    
    @Override
    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final long getSizeInBytes() {
        return this.sizeInBytes;
    }

    @Override
    public final String getProfileId() {
        return this.profileId;
    }
    
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FileSystemEntryImpl{");
        builder.append("mFileName='").append(this.fileName).append('\'');
        builder.append(", mTs=").append(this.timestamp);
        builder.append(", mSizeInBytes=").append(this.sizeInBytes);
        builder.append(", mProfileId='").append(this.profileId).append('\'');
        builder.append('}');
        return builder.toString();
    }
    
    /**
     * When the check on fileId fails, fileName is split at length/2 and the decimal hashCode of
     * each half is concatenated; for "abc" the halves "a" (97) and "bc" (3137) give "973137", and
     * a null fileName throws NullPointerException.
     */
    static String resolveId(String fileName, String fileId) {
        if (removeExclusiveContext.NetworkError(fileId)) {
            return fileId;
        }
        int halofFileLength = (fileName.length() / 2);
        String firtHalfHash = String.valueOf(fileName.substring(0, halofFileLength).hashCode());
        String secondHalfHash = String.valueOf(fileName.substring(halofFileLength).hashCode());

        return new StringBuilder().append(firtHalfHash).append(secondHalfHash).toString();
    }

    /* package-private*/
    static String resolveParentId(File file, File parentFile) {
        // The folder examined is the parent of parentFile; the result is null when that folder is
        // absent, has file's name, or fails the name check.
        File parentFolder = parentFile.getParentFile();
        if (parentFolder != null) {
            if (file.getName().equals(parentFolder.getName())) {
                return null; // going too far up the chain is n/a
            }
            String folderName = parentFolder.getName();
            if (removeExclusiveContext.NetworkError(folderName)) {
                return new String(JSONException.AuthFailureError(folderName));
            }
        }

        return null;
    }
}
