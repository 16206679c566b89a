package com.netflix.unity.api.cloudsave;

import com.netflix.android.api.cloudsave.CloudSaveStatus;
import com.netflix.android.api.cloudsave.ConflictResolution;
import com.netflix.android.api.cloudsave.ExtendedSlotInfo;

/**
 * A cloud save call's outcome as the game reads it: the status value, the error, a conflict's two
 * sides and the slot that was read.
 */
public class CloudSaveResult {
    public final int status;
    public final String errorDescription;
    public final ConflictResolution conflictResolution;
    public ExtendedSlotInfo remote;

    public CloudSaveResult(CloudSaveStatus status, String errorDescription, ConflictResolution conflictResolution) {
        this.status = status.getValue();
        this.errorDescription = errorDescription;
        this.conflictResolution = conflictResolution;
    }

    public void setRemote(ExtendedSlotInfo remote) {
        this.remote = remote;
    }
}
