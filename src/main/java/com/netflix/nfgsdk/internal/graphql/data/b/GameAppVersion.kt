package com.netflix.nfgsdk.internal.graphql.data.b

/** What an auto-login token is made for (the scope the token mutation takes). */
enum class GameAppVersion {
    ACCOUNT_LITE_SESSION_TRANSFER
}
