package com.netflix.nfgsdk.internal.cloudsave

/** Database work launched by the user status listener. */
internal suspend fun userStatusListenerTask(cloudSave: CloudSaveImpl) {
    // Runs on the calling coroutine's dispatcher; no context switch happens here.
    cloudSave.db.valueOf()
}
