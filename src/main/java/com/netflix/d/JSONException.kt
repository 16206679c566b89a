/*
 * Equality, hashing and text for each variant depend only on the wrapped payload. A Success never
 * equals a Failure with an equal payload, because the type check comes before the payload check.
 * Covariant type parameters with Nothing let a Success fit any error type and a Failure fit any
 * value type.
 */
package com.netflix.d

// Outcome of an operation: either a success value or a failure error.
sealed interface JSONException<out Value, out Error> {
    class Success<Value : Any>(val value: Value) : com.netflix.d.JSONException<Value, Nothing> {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Star projection accepts a Success of any type argument, so Success(1) equals another
            // Success(1) whatever its declared type.
            if (other !is Success<*>) {
                return false
            }
            return value == other.value
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Success(value=$value)"
        }
    }

    class Failure<Error : Any>(val error: Error) : com.netflix.d.JSONException<Nothing, Error> {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Failure<*>) {
                return false
            }
            return error == other.error
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "Failure(error=$error)"
        }
    }
}
