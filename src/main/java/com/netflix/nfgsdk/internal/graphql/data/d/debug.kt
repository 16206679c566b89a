package com.netflix.nfgsdk.internal.graphql.data.d

/** The SSO login's name for the failure cause enum NGPSSOLoginFailureCause. */
typealias debug = NGPSSOLoginFailureCause
