/*
 * Carries an error's status, title and message plus optional limit or access-denied details; every
 * field may be null except AccessDeniedError.action.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.android.app.Status

class ErrorResult(
    val status: Status?,
    val title: String?,
    val message: String?,
    val limitError: LimitError?,
    val accessDeniedError: AccessDeniedError?
) {
    data class LimitError(val reason: String?, val localizedMessage: String?)

    data class AccessDeniedError(val action: String, val localizedMessage: String?)

    companion object
}
