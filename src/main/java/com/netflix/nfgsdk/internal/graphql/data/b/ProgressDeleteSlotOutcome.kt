/*
 * Declares the union NGPProgress_DeleteSlotOutcome with four member types: debug, ContextType,
 * AppView and addStringToJson.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class ProgressDeleteSlotOutcome {
  companion object Schema {
    public val type: UnionType = UnionType(
      "NGPProgress_DeleteSlotOutcome",
      debug.type, ContextType.type, AppView.type, addStringToJson.type
    )
  }

}
