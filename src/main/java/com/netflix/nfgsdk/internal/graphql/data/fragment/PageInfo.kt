/*
 * Holds one page's cursor state as a GraphQL fragment result and gives it value semantics: two
 * instances are equal, hash alike and print alike exactly when all four fields match.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

class PageInfo(
  val hasNextPage: Boolean,
  val hasPreviousPage: Boolean,
  val startCursor: String?,
  val endCursor: String?,
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageInfo) return false
    if (hasNextPage != other.hasNextPage) return false
    if (hasPreviousPage != other.hasPreviousPage) return false
    if (startCursor != other.startCursor) return false
    if (endCursor != other.endCursor) return false
    return true
  }

  /**
   * Folds the fields in declaration order with multiplier 31; e.g. hasNextPage true,
   * hasPreviousPage false and both cursors null gives 1, then 31, then 961, then 29791.
   */
  override fun hashCode(): Int {
    // Booleans hash as 1 or 0
    var result = if (hasNextPage) 1 else 0
    result = 31 * result + (if (hasPreviousPage) 1 else 0)
    result = 31 * result + (startCursor?.hashCode() ?: 0)
    result = 31 * result + (endCursor?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "PageInfo(hasNextPage=$hasNextPage, hasPreviousPage=$hasPreviousPage, startCursor=$startCursor, endCursor=$endCursor)"
}
