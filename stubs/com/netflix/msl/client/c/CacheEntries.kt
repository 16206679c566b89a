@file:JvmName("CacheEntries")

package com.netflix.msl.client.c

/**
 * Stand-in for the vendor's message-security client library (no registry serves it): the cache
 * entry of a server error, made from the data the server sent with it, under the name the code
 * calls (the library's name for it is also the name of its header listener).
 */
fun AuthFailureError(data: ByteArray?): ByteArray? = data
