package com.netflix.nfgsdk.internal.graphql.data.b

import com.netflix.nfgsdk.internal.graphql.data.d.ErrorOutcome

/**
 * Interface ErrorOutcome, which the error types of the outcomes implement.
 */
class eventAdded {
    companion object {
        val type = ErrorOutcome.type
    }
}
