package com.netflix.nfgsdk.internal.graphql.data.d

/** The password login's names for its input types: the credentials and the reCAPTCHA result. */
typealias Logger = LoginCredentials

typealias valueOf = AcquisitionRecaptchaResult

/** The password login's name for the failure cause enum LoginFailureCause. */
typealias reinitForVppa = LoginFailureCause
