package com.netflix.nfgsdk.internal.graphql.data.d

/** The SDK config agent's name for the Android device parameters of the SDK config query. */
typealias reportOnDiscreteEvent = NGPAndroidSdkConfigParams
