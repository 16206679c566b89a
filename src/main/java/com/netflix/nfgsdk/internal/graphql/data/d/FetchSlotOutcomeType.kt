/*
 * Declares the GraphQL union NGPProgress_FetchSlotOutcome for Apollo with three member object
 * types, each obtained from a call on another type.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

public class FetchSlotOutcomeType {
  public companion object Type {
    private val unionType = UnionType(
      "NGPProgress_FetchSlotOutcome",
      Platform.AuthFailureError.AuthFailureError(),
      getLoggingSource.valueOf.AuthFailureError(),
      getErrorReporter.AuthFailureError.JSONException()
    )

    public fun getType(): UnionType = unionType
  }
}
