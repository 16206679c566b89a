/*
 * Describes the GraphQL union NGPProgress_SaveSlotOutcome, which has seven possible members: the
 * types held by error, CommandValue, AppView, ContextType, Data, SizeLimitExceededErrorType and
 * addStringToJson.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class SaveSlotOutcomeType {
  companion object {
    val type: UnionType = UnionType(
          name = "NGPProgress_SaveSlotOutcome",
          error.type,
          CommandValue.type,
          AppView.type,
          ContextType.type,
          Data.type,
          SizeLimitExceededErrorType.type,
          addStringToJson.type
        )
  }
}
