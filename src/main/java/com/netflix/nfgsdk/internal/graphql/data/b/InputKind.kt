/*
 * Declares the union NGPSSOLoginOutcome over two members: the success type held by LoggingSource
 * and the failure type held by Exclusive.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class InputKind {
  companion object {
    val type: UnionType = UnionType(
      "NGPSSOLoginOutcome",
      LoggingSource.type,
      Exclusive.type,
    )
  }
}
