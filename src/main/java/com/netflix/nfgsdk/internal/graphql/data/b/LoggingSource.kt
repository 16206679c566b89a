/*
 * Holds the ObjectType for NGPSSOLoginSuccess, a member of the union built in InputKind.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class LoggingSource {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPSSOLoginSuccess",
    )
  }
}
