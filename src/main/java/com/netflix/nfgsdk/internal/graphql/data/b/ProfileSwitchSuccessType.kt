/*
 * Holds the Apollo schema entry for the GraphQL object type NGPProfileSwitchSuccess, which
 * implements no interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.ObjectType

class ProfileSwitchSuccessType {
  companion object {
    val type: ObjectType = ObjectType(
          name = "NGPProfileSwitchSuccess"
        )
  }
}
