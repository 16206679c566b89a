/*
 * Apollo descriptor for GraphQL object NGPPublicUser, declared as implementing ErrorDetails.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.ObjectType

class NGPPublicUser {
  companion object {
    val type: ObjectType = ObjectType("NGPPublicUser", implements = listOf(ErrorDetails.type))
  }
}
