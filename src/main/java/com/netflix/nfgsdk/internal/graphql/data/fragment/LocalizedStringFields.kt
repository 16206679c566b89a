package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data of localizedStringFields (on LocalizedString): the type name and the text, which
 * may be null.
 */
data class LocalizedStringFields(
    val __typename: String,
    val value: String?
) : Fragment.Data
