package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class NoConnectionError {
  companion object {
    /**
     * Describes the object type AcquisitionLoginConfiguration. Only its name is recorded.
     */
    val type: ObjectType = ObjectType(
      name = "AcquisitionLoginConfiguration",
    )
  }
}
