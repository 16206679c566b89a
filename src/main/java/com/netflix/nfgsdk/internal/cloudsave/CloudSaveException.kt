package com.netflix.nfgsdk.internal.cloudsave

/**
 * Wraps a failure of a cloud save operation for the error event, keeping the original as cause.
 */
class CloudSaveException(message: String, cause: Throwable) : Exception(message, cause)
