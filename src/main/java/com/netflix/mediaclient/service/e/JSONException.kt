package com.netflix.mediaclient.service.e

import com.netflix.mediaclient.service.Agent

/**
 * The SDK config agent as the other agents ask it: the switches of the stored SDK config, each
 * false until a config that sets it has been fetched and stored.
 */
interface JSONException : Agent {
    /** The shared device id store is not read. */
    fun ParseError(): Boolean

    /** The shared SSO token is off: no SSO sign-in, and the token is not written. */
    fun Request(): Boolean

    /** The shared logout is off. */
    fun NoConnectionError(): Boolean

    fun eventAdded(): Collection<String>
}
