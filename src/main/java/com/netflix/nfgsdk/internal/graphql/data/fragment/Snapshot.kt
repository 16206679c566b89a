/*
 * Holds a fragment's id, an untyped creation timestamp and an optional DirectDownload carrying
 * base64 text.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class Snapshot(
  val id: String,
  val createTimestamp: Any,
  val directDownload: Snapshot.DirectDownload?,
  ): Fragment.Data{
data class DirectDownload (val base64Data: String)
}
