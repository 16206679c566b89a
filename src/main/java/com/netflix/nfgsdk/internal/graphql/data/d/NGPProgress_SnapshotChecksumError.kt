package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned if providing a checksum that does not match the snapshot.
 */
class NGPProgress_SnapshotChecksumError {
  companion object {
    /**
     * Also declared as implementing NoConnectionError.type, so selections on that interface match
     * this type.
     */
    val type: ObjectType = ObjectType("NGPProgress_SnapshotChecksumError", implements = listOf(NoConnectionError.type))
  }
}
