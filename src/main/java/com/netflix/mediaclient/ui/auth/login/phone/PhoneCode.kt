package com.netflix.mediaclient.ui.auth.login.phone

import java.io.Serializable

/**
 * A country of the phone login: its id (region code such as "US"), dial code and name.
 */
data class PhoneCode(val id: String, val code: String, val name: String) : Serializable {
    /** The dial code as the login sends it, with one leading "+": "+1". */
    val formattedCountryCode: String
        get() = "+" + code.trimStart('+')
}
