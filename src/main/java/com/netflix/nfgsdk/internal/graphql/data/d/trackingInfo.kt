package com.netflix.nfgsdk.internal.graphql.data.d

/** The synthetic allocation fetcher's names for the allocation payload and its app version state. */
typealias trackingInfo = SyntheticAllocationPayload

typealias values = AppVersionState
