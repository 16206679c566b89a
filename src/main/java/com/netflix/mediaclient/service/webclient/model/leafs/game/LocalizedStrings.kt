package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.google.gson.annotations.SerializedName

/**
 * The text the server localized for an error, when it sent one.
 */
class LocalizedStrings {
    @SerializedName("value")
    var value: String? = null
}
