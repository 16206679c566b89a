/*
 * Declares the union NGPStat_SubmitStatValueOutcome with three member object types, each obtained
 * from a call on another type, in the order listed.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

public class SubmitStatValueOutcomeType {
  public companion object Type {
    private val unionType = UnionType(
      "NGPStat_SubmitStatValueOutcome",
      addJsonSerializerToJson.valueOf.JSONException(),
      addStringToJson.NetworkError.AuthFailureError(),
      addContextType.valueOf.valueOf()
    )

    public fun getType(): UnionType = unionType
  }
}
