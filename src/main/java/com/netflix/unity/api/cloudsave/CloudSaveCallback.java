/*
 * Receives the outcome of saveSlot, readSlot, deleteSlot and resolveConflict as one
 * CloudSaveResult.
 */
package com.netflix.unity.api.cloudsave;

public interface CloudSaveCallback {
    void onResult(CloudSaveResult result);
}
