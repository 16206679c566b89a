/*
 * Declares the union NGPProgress_SaveSlotOutcome, which has seven member object types, each
 * obtained from a call on another type.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

public class SaveSlotOutcomeType {
  public companion object Type {
    /**
     * Members are passed as varargs in the order listed, and two of the calls also appear in
     * FetchSlotOutcomeType.
     */
    private val unionType = UnionType(
      "NGPProgress_SaveSlotOutcome",
      `NetflixAppPlatform$NetflixAppPlatformImpl`.JSONException.JSONException(),
      getLocalLogger.AuthFailureError.NetworkError(),
      getPlatform.AuthFailureError.AuthFailureError(),
      getLoggingSource.valueOf.AuthFailureError(),
      getSequence.values.valueOf(),
      getCurrentTimeInMs.NetworkError.NetworkError(),
      getErrorReporter.AuthFailureError.JSONException()
    )

    public fun getType(): UnionType = unionType
  }
}
