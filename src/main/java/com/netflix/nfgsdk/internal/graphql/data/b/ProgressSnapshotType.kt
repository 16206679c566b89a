/*
 * Holds the Apollo schema entry for the GraphQL object type NGPProgress_Snapshot, which implements
 * no interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class ProgressSnapshotType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPProgress_Snapshot"
        )
  }
}
