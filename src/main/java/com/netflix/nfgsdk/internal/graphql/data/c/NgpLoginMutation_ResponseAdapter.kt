/*
 * Turns the JSON response of the ngpLogin mutation into NgpLoginMutation objects and writes them
 * back out. DataAdapter reads the top-level "ngpLogin" field and hands it to NgpLoginAdapter. That
 * adapter first finds "__typename", then rewinds and lets LoginSuccessAdapter or
 * LoginFailureAdapter read the same object, depending on that name. LoginSuccessAdapter nests
 * AccountAdapter for "account", which again reads "__typename" and rewinds before
 * ProfileOwnerAdapters reads the account fields. The nested objects are read through obj(true),
 * which buffers each one so that rewind() can return to its start. Writing follows the same tree,
 * with variant and fragment fields placed flat in the object that holds "__typename".
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation

/**
 * Response adapters for the ngpLogin result and its LoginSuccess / LoginFailure variants.
 */
class NgpLoginMutation_ResponseAdapter {

    /**
     * Root adapter for the mutation data. The "ngpLogin" field is optional and nullable, so both a
     * missing key and a JSON null give values = null.
     */
    object DataAdapter : Adapter<NgpLoginMutation.JSONException> {
        private val responseNames = listOf("ngpLogin")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.JSONException {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.JSONException) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.JSONException {
            var ngpLogin: NgpLoginMutation.NetworkError? = null
            // Loops while selectName matches "ngpLogin" (index 0), and any other result ends the
            // loop. A repeated key overwrites the earlier value.
            loop@while (true) {
                when (reader.selectName(responseNames)) {
                    // obj(true) buffers the nested object so NgpLoginAdapter can rewind over it.
                    // nullable() returns a JSON null as null instead of passing it to the object
                    // adapter.
                    0 -> ngpLogin = NgpLoginAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return NgpLoginMutation.JSONException(
                    values = ngpLogin
            )
        }

        /**
         * Opens and closes no object itself, so the caller must already have begun one before this
         * writes the name and value.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.JSONException) {
            writer.name("ngpLogin")
            NgpLoginAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.values)
        }
    }

    /**
     * Reads the ngpLogin object, whose __typename decides which of the two variant slots is
     * filled.
     */
    object NgpLoginAdapter : Adapter<NgpLoginMutation.NetworkError> {
        private val responseNames = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.NetworkError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.NetworkError) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.NetworkError {
            var __typename: String? = null
            // The first pass looks only for "__typename". All other fields are left for the
            // variant adapters to read after the rewind.
            while (reader.selectName(responseNames) == 0) {
                __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // A missing typename throws IllegalStateException here, before any variant is tried.
            check(__typename != null) { "__typename was not found" }

            // Each variant reads the same object again from its start
            reader.rewind()
            // evaluate is true when __typename is "LoginSuccess". For example, a typename of
            // "LoginFailure" leaves onLoginSuccess null, and reading goes on to the failure
            // branch.
            val onLoginSuccess = if (possibleTypes("LoginSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
                LoginSuccessAdapter.read(reader, customScalarAdapters)
            } else {
                null
            }

            // This second rewind is needed because LoginSuccessAdapter.read may already have moved
            // the reader through the object.
            reader.rewind()
            // Each check names one type and __typename holds one value, so at most one of the two
            // slots is non-null. An unknown typename leaves both null but still returns the object
            // with its typename.
            val onLoginFailure = if (possibleTypes("LoginFailure").evaluate(customScalarAdapters.variables(), __typename)) {
                LoginFailureAdapter.read(reader, customScalarAdapters)
            } else {
                null
            }

            return NgpLoginMutation.NetworkError(
                    AuthFailureError = __typename,
                    JSONException = onLoginSuccess,
                    valueOf = onLoginFailure
            )
        }

        /**
         * Variant fields are written flat after "__typename" in the same object, mirroring how
         * read took them from one object. A null slot writes nothing.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.NetworkError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError)

            if (value.JSONException != null) {
                LoginSuccessAdapter.write(writer, customScalarAdapters, value.JSONException)
            }

            if (value.valueOf != null) {
                LoginFailureAdapter.write(writer, customScalarAdapters, value.valueOf)
            }
        }
    }

    /**
     * Reads the success variant, whose only field here is the required "account" object.
     */
    object LoginSuccessAdapter : Adapter<NgpLoginMutation.ServerError> {
        private val responseNames = listOf("account")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.ServerError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.ServerError) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.ServerError {
            var account: NgpLoginMutation.valueOf? = null
            loop@while (true) {
                when (reader.selectName(responseNames)) {
                    0 -> account = AccountAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // If "account" never appeared, the !! throws NullPointerException, so a LoginSuccess
            // without an account fails the whole read.
            return NgpLoginMutation.ServerError(
                    valueOf = account!!
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.ServerError) {
            writer.name("account")
            AccountAdapter.obj(true).toJson(writer, customScalarAdapters, value.valueOf)
        }
    }

    /**
     * Reads an account as its __typename plus the ProfileOwner fragment, parsed from the same
     * object.
     */
    object AccountAdapter : Adapter<NgpLoginMutation.valueOf> {
        private val responseNames = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.valueOf {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.valueOf) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.valueOf {
            var __typename: String? = null
            while (reader.selectName(responseNames) == 0) {
                __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            check(__typename != null) { "__typename was not found" }

            // The account fragment reads the same object again from its start
            reader.rewind()
            // The fragment adapter reads the whole object from its start, including the
            // "__typename" already consumed above.
            val accountFragment = com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileOwnerAdapters.ProfileOwnerAdapter.read(reader, customScalarAdapters)

            return NgpLoginMutation.valueOf(
                    JSONException = __typename,
                    AuthFailureError = accountFragment
            )
        }

        /**
         * The fragment's fields are written into the same object after "__typename", not nested
         * under a name of their own.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.valueOf) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.JSONException)

            com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileOwnerAdapters.ProfileOwnerAdapter.write(writer, customScalarAdapters, value.AuthFailureError)
        }
    }

    /**
     * Reads the failure variant, made of a "cause" value and the variant's own "__typename", both
     * required.
     */
    object LoginFailureAdapter : Adapter<NgpLoginMutation.AuthFailureError> {
        private val responseNames = listOf("cause", "__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.AuthFailureError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.AuthFailureError) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation.AuthFailureError {
            var cause: com.netflix.nfgsdk.internal.graphql.data.d.reinitForVppa? = null
            var __typename: String? = null
            loop@while (true) {
                when (reader.selectName(responseNames)) {
                    // The cause is read as a plain string and mapped to reinitForVppa through
                    // safeValueOf.
                    0 -> cause = com.netflix.nfgsdk.internal.graphql.data.d.reinitForVppa.safeValueOf(reader.nextString()!!)
                    1 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // If either field is missing, its !! throws NullPointerException. For example, an
            // object holding only "cause" fails on __typename.
            return NgpLoginMutation.AuthFailureError(
                    AuthFailureError = cause!!,
                    NetworkError = __typename!!
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation.AuthFailureError) {
            writer.name("cause")
            // Writes the rawValue string, the same form that read passes to safeValueOf, so a
            // written cause can be read back.
            writer.value(value.AuthFailureError.rawValue)
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError)
        }
    }
}
