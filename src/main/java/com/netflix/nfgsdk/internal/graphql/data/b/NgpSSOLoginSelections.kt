/*
 * Lists the SSO login mutation's result selections as two branches chosen by __typename. Success
 * returns an account, and failure returns a cause and an optional localized string.
 */
package com.netflix.nfgsdk.internal.graphql.data.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.d.Account
import com.netflix.nfgsdk.internal.graphql.data.d.LocalizedString
import com.netflix.nfgsdk.internal.graphql.data.d.debug

/**
 * The selections of the NgpSSOLogin mutation's root field, as its document states them.
 */
object NgpSSOLoginSelections {
    /**
     * account and cause are wrapped in notNull, so they are required. localizedString has no
     * wrapper and may be null. Each fragment lists only its own type as possible, so a __typename
     * selects at most one branch.
     */
    fun NetworkError(): List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("NGPSSOLoginSuccess", listOf("NGPSSOLoginSuccess")).selections(
            listOf(CompiledField.Builder("account", Account.typeDefinition.notNull()).build())
        ).build(),
        CompiledFragment.Builder("NGPSSOLoginFailure", listOf("NGPSSOLoginFailure")).selections(
            listOf(
                CompiledField.Builder("cause", debug.type.notNull()).build(),
                CompiledField.Builder("localizedString", LocalizedString.type).build()
            )
        ).build()
    )
}
