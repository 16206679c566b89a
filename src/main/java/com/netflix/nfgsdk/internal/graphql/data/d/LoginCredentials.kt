/*
 * Holds a login id and a password; countryCode can be absent, or present even as null.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Optional

data class LoginCredentials(
        val userLoginId: String,
        val password: String,
        val countryCode: Optional<String?>
)
