/*
 * Handles a last known user whom MSL does not recognise by trying to restore them from stored
 * re-authorization data. If the stored data belong to `userId`, credentials are refreshed on an
 * I/O coroutine, and the outcome is then applied on the main thread. Success records the user's
 * identifier, may restore the profile and finishes through the inherited `NoConnectionError()`. A
 * failed refresh, missing data or data for another user all take the same logout-state path.
 */
package com.netflix.mediaclient.service.user.b

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.user.VolleyError
import com.netflix.mediaclient.service.user.d.`Request$ResourceLocationType` as ResourceLocationType
import com.netflix.msl.h.valueOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.netflix.mediaclient.android.app.ParseError as AppParseError
import com.netflix.msl.h.NoConnectionError as MslNoConnectionError
import com.netflix.nfgsdk.R as nfgsdkR

/**
 * Handles user recovery with MSL re-authorization data.
 *
 * @property userId last known user; its profile is restored if re-authorization data exist for it
 */
class NoConnectionError(
    repository: com.netflix.mediaclient.service.ParseError,
    private val userId: String
) : ParseError(repository) {
    override fun AuthFailureError() {
        Log.NetworkError(
            TAG,
            "User is NOT know to MSL, check if re-authorization data exist!"
        )

        val authData = NetworkError().TimeoutError()

        // Null data and data stored for a different user both fall through to the logout branch;
        // the match is exact string equality.
        if (authData != null && userId == authData.NetworkError) {
            Log.NetworkError(
                TAG,
                "recoverUserWithMslAuthData:: recover user state with msl auth data"
            )
            // The refresh runs on the IO dispatcher, so this method returns before recovery
            // finishes and its outcome is applied later.
            CoroutineScope(Dispatchers.IO)
                .launch {
                    // This value is used only for its simple class name in the log messages below.
                    val authenticationData =
                        valueOf(authData.ParseError, authData.NoConnectionError) as MslNoConnectionError
                    // The supported languages are read from resources as a list and passed with
                    // the credentials request.
                    val languages =
                        JSONException().c_().resources.getStringArray(nfgsdkR.array.nf_game_supported_languages)
                            .toList()

                    // Attempt to refresh credentials using reauthorization data
                    val credentialsRequestStatus =
                        ResourceLocationType(
                            NetworkError().NoConnectionError(),
                            languages
                        ).NoConnectionError()

                    // Result handling moves to the Main dispatcher, so every follow-up call below
                    // runs on the main thread.
                    withContext(Dispatchers.Main) {
                        val requestResponse = JSONException().EventSender()

                        // Notify success/failure depending on the status
                        if (credentialsRequestStatus.AuthFailureError() == StatusCode.OK) {
                            Log.NetworkError(
                                TAG,
                                "User recovery success using ${authenticationData.javaClass.simpleName}"
                            )

                            requestResponse.AuthFailureError().NetworkError(authData.NetworkError)
                            // The profile restore is requested only when `valueOf()` returns
                            // non-null; the returned value itself is not used.
                            requestResponse.valueOf()?.let { requestResponse.JSONException(userId, VolleyError.restoreProfile) }
                            // `checkNotNull` throws `IllegalStateException` if `send()` returns
                            // null.
                            val user = checkNotNull(JSONException().send())
                            user.NoConnectionError()
                            // The qualified `this` targets the enclosing class, not the coroutine
                            // scope.
                            this@NoConnectionError.NoConnectionError()
                        } else {
                            // Recovery failed, leave user in logout state
                            Log.JSONException(
                                TAG,
                                "Failed to refresh credentials using ${authenticationData.javaClass.simpleName}"
                            )

                            JSONException().VolleyError()
                            AuthFailureError.AuthFailureError(AppParseError.ParseError)
                        }
                    }
                }
        } else {
            Log.NoConnectionError(
                TAG,
                "Restore data not found for %s, leave user in logout state",
                userId
            )
            // These are the same two calls as the failed-refresh branch, so both failure paths
            // leave identical state.
            JSONException().VolleyError()
            AuthFailureError.AuthFailureError(AppParseError.ParseError)
        }
    }

    companion object {
        private const val TAG = "nf_userAgent_init_LastKnownUserIsNoyValid"
    }
}
