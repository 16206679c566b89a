package com.netflix.nfgsdk.internal.graphql.data.d

/** The password login's name for the failure cause enum LoginFailureCause. */
typealias reinitForVppa = LoginFailureCause
