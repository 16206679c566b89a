package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

/**
 * Contains information for a profile switch failure.
 */
class NGPProfileSwitchFailure {
  companion object {
    /**
     * The string is the schema type name and must match it exactly.
     */
    val type: ObjectType = ObjectType("NGPProfileSwitchFailure")
  }
}
