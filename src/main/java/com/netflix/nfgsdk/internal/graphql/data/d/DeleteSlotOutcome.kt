/*
 * Defines the GraphQL union NGPProgress_DeleteSlotOutcome over four member types, each returned by
 * a call on another object. The union is built once, on first use.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.UnionType

object DeleteSlotOutcome {
    private val type = UnionType(
            "NGPProgress_DeleteSlotOutcome",
            isDisabled.valueOf.valueOf(),
            getLoggingSource.valueOf.AuthFailureError(),
            getPlatform.AuthFailureError.AuthFailureError(),
            getErrorReporter.AuthFailureError.JSONException()
    )

    fun definition(): UnionType = type

    val typeDefinition: UnionType
        get() = definition()

}
