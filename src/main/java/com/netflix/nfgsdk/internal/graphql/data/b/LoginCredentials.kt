/*
 * Groups a login ID, a password and a country code; Apollo's Optional lets callers leave the
 * country code absent.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.Optional

data class LoginCredentials(
  val userLoginId: String,
  val password: String,
  val countryCode: Optional<String>
)
