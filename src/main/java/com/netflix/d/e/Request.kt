/*
 * Defines the storage contract for a messaging token and the token type itself. The type is a
 * value class whose private constructor leaves the companion factory as the only way to build it
 * from a string. The factory returns Failure with the Blank marker for blank input and Success
 * otherwise.
 */
package com.netflix.d.e

import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

/**
 * Contract for storing the messaging token
 * */
internal interface Request {
    suspend fun NoConnectionError(messagingToken: ResourceLocationType): com.netflix.d.JSONException<*, *>

    suspend fun JSONException(): com.netflix.d.JSONException<ResourceLocationType, *>

    @JvmInline
    value class ResourceLocationType private constructor(private val value: String) {

        override fun toString(): String {
            // The raw value is part of this string.
            return "MessagingToken(value=$value)"
        }

        sealed interface NoConnectionError {
            object AuthFailureError : NoConnectionError {
                override fun toString(): String {
                    return "Blank"
                }
            }
        }

        companion object {
            @JvmStatic
            fun JSONException(value: String): com.netflix.d.JSONException<ResourceLocationType, NoConnectionError> {
                // isBlank treats both "" and "   " as blank, so each produces a Failure.
                return if (value.isBlank()) {
                    com.netflix.d.JSONException.Failure(NoConnectionError.AuthFailureError)
                } else {
                    com.netflix.d.JSONException.Success(ResourceLocationType(value))
                }
            }
        }
    }
}
