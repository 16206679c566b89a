/*
 * Pairs a PhoneCode with a currentLocation flag as one Serializable value.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import java.io.Serializable

data class PhoneCodeListWrapper(val phoneCode: PhoneCode, val currentLocation: Boolean) : Serializable
