/*
 * Declares the GraphQL union UPISetHandleOutcome as an Apollo UnionType whose members are the type
 * descriptors of four other classes, among them Operation.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.UnionType

class Event {
  companion object {
    val type: UnionType = UnionType(
      "UPISetHandleOutcome",
      AppHeartbeat.type,
      add.type,
      Operation.type,
      DebugEvent.type,
    )
  }
}
