/*
 * Holds two descriptors: in Logger, the ObjectType for Image, and in `Logger$State`, the union
 * NGPLeaderboard_EntryOutcome over the types from endSession and snapshot.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

class Logger {
  companion object {
    val type: ObjectType = ObjectType(
      name = "Image",
    )
  }
}

class `Logger$State` {
  companion object {
    val type: UnionType = UnionType(
      "NGPLeaderboard_EntryOutcome",
      endSession.type,
      snapshot.type,
    )
  }
}
