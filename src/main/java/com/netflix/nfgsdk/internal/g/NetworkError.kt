package com.netflix.nfgsdk.internal.g

/** How an auto-login token request ended. */
enum class NetworkError {
    Ok,
    Unknown
}
