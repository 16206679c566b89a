package com.netflix.nfgsdk.internal.c

/**
 * The "appid" object of the game data: its id, version and key.
 */
data class AuthFailureError(val id: String, val version: Int, val key: String)
