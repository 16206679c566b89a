package com.netflix.nfgsdk.internal.graphql.data.d

/**
 * Interface Node, which the types with an id (player, user) implement.
 */
class ErrorDetails {
    companion object {
        val type = Node.typeDefinition
    }
}
