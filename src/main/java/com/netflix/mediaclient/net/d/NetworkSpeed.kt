package com.netflix.mediaclient.net.d

/**
 * Network speed limits a test run can choose (the "network_speed" test parameter): each has the id
 * it is stored under and its rate in bits per second; only the unlimited one is known here.
 */
enum class NetworkSpeed(private val id: Int, private val speedInBitsPerSecond: Int) {
    NoLimit(0, 0);

    fun NoConnectionError(): Int = id

    fun AuthFailureError(): Int = speedInBitsPerSecond

    companion object ParseError {
        /** The limit stored under [id]; no limit for an id that is not known. */
        fun NoConnectionError(id: Int): NetworkSpeed = entries.firstOrNull { it.id == id } ?: NoLimit
    }
}
