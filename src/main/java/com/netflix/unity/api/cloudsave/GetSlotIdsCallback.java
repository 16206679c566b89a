/*
 * Receives the outcome of getSlotIds: an int status and the list of slot ids.
 */
package com.netflix.unity.api.cloudsave;

import java.util.List;

public interface GetSlotIdsCallback {
    void onResult(int status, List<String> slotIds);
}
