/*
 * Converts the JSON response of the ngpSSOLogin mutation to and from its model objects.
 * NgpSsoLoginAdapter reads the top-level field and hands its object to JsonExceptionAdapter. That
 * adapter first finds __typename, then rewinds the buffered object and reads it again, through
 * AccountAdapter when the type is NGPSSOLoginSuccess or through NoConnectionErrorAdapter when it
 * is NGPSSOLoginFailure. AccountAdapter goes on into AuthFailureErrorAdapter and the shared
 * ProfileOwnerAdapter, while NoConnectionErrorAdapter uses ValueAdapter for the optional localized
 * string. Every rewind depends on the object having been wrapped with obj(true), which buffers it
 * so it can be read more than once.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.d.debug
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.JSONException
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.ParseError
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.valueOf

class NgpSSOLoginMutation_ResponseAdapter {
    /**
     * Root adapter for the operation data, where ngpSSOLogin is the only key it matches.
     */
    object NgpSsoLoginAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.values> {
        private val names = listOf("ngpSSOLogin")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.values{
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.values
        ) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Loops until selectName returns anything other than 0, which ends the object. ngpSSOLogin
         * stays null if the key never appears or holds JSON null.
         */
        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.values {

            var ngpSSOLogin: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.JSONException? = null

            while (true) {
                when (reader.selectName(names)) {
                    // obj(true) buffers the nested object so that JsonExceptionAdapter.read can
                    // rewind it. nullable() turns a JSON null into a null result instead of
                    // calling the inner adapter.
                    0 -> ngpSSOLogin = JsonExceptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.values(
                JSONException = ngpSSOLogin
            )

        }

        /**
         * The ngpSSOLogin key is always written, with a JSON null when value.JSONException is
         * null.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.values
        ){
            writer.name("ngpSSOLogin")
            JsonExceptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.JSONException)
        }
    }

    object JsonExceptionAdapter : Adapter<JSONException> {
        private val names = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
            write(writer, customScalarAdapters, value)
        }
        /**
         * Makes several passes over the same buffered object: first for __typename alone, then
         * once for each type condition that matches. It therefore needs a reader that supports
         * rewind.
         */
        @Suppress("UNCHECKED_CAST") fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): JSONException {
            var __typename: String? = null

            while(true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // __typename is mandatory; if the loop ends without it, check throws
            // IllegalStateException with this message before any branch is read.
            check(__typename != null) {
                "__typename was not found"
            }
            // The same object is read again for each type condition that matches __typename.
            reader.rewind()
            // Example: with __typename "NGPSSOLoginSuccess" only this branch runs, so the result
            // holds a ParseError in AuthFailureError and null in values. A type matching neither
            // name leaves both null.
            var onLoginSuccess: ParseError? = null

            if 
                (possibleTypes("NGPSSOLoginSuccess").evaluate(customScalarAdapters.variables(), __typename))                {
                onLoginSuccess = AccountAdapter.read(reader, customScalarAdapters)
            }
            // The success pass left the reader at the end of the object, so it is reset again
            // before the failure condition is checked.
            reader.rewind()
            var onLoginFailure: NoConnectionError? = null

            if 
                (possibleTypes("NGPSSOLoginFailure").evaluate(customScalarAdapters.variables(), __typename))                {
                onLoginFailure = NoConnectionErrorAdapter.read(reader, customScalarAdapters)
            }

            return JSONException(
                NetworkError = __typename,
                AuthFailureError = onLoginSuccess,
                values = onLoginFailure
            )
        }

        /**
         * Writes __typename, then the fields of whichever branch is present straight into the same
         * object with no nested key. This matches read, which finds them all in one object.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: JSONException
            ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError)
            value.AuthFailureError?.let {
                AccountAdapter.write(writer, customScalarAdapters, it)
            }
            value.values?.let{
                NoConnectionErrorAdapter.write(writer, customScalarAdapters, it)
            }
        }
    }

    /**
     * Reads the success shape, whose only matched field is account.
     */
    object AccountAdapter : Adapter<ParseError> {
        private val names = listOf("account")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError) {
            write(writer, customScalarAdapters, value)
        }
        @Suppress("UNCHECKED_CAST") fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): ParseError {

            var account: AuthFailureError? = null

            while(true) {
                when (reader.selectName(names)) {
                    // obj(true) buffers the account object so that AuthFailureErrorAdapter.read
                    // can rewind it for the fragment pass.
                    0 -> account = AuthFailureErrorAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // account is required; if the key never appeared, the !! throws a
            // NullPointerException.
            return ParseError(
                NetworkError = account!!
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ParseError
                ) {
            writer.name("account")
            AuthFailureErrorAdapter.obj(true).toJson(writer, customScalarAdapters, value.NetworkError)
        }
    }

    object AuthFailureErrorAdapter : Adapter<AuthFailureError> {
        private val names = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthFailureError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthFailureError) {
            write(writer, customScalarAdapters, value)
        }
        /**
         * Reads __typename, then rewinds so that ProfileOwnerAdapter reads the whole object from
         * its start, including every field besides __typename.
         */
        @Suppress("UNCHECKED_CAST") fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): AuthFailureError {

            var __typename: String? = null

            while(true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The fragment is only read after this check has confirmed that __typename was
            // present.
            check(__typename != null) {
                "__typename was not found"
            }

            reader.rewind()
            val accountFragment = com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileOwnerAdapters.ProfileOwnerAdapter.read(reader, customScalarAdapters)

            return AuthFailureError(
                AuthFailureError = __typename,
                NetworkError = accountFragment
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: AuthFailureError,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError)
            // The fragment writes its fields into the object that already holds __typename, giving
            // the flat shape that read expects.
            com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileOwnerAdapters.ProfileOwnerAdapter.write(writer, customScalarAdapters, value.NetworkError)
        }
    }

    /**
     * Reads the failure shape: a required cause string and an optional localizedString object.
     */
    object NoConnectionErrorAdapter : Adapter<NoConnectionError> {
        private val names = listOf("cause", "localizedString")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NoConnectionError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NoConnectionError) {
            write(writer, customScalarAdapters, value)
        }
        @Suppress("UNCHECKED_CAST") fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): NoConnectionError {

            var cause: debug? = null
            var localizedString: valueOf? = null

            while(true) {
                when (reader.selectName(names)) {
                    // cause arrives as a plain string and is mapped through debug.fromRawValue.
                    0 -> cause = debug.fromRawValue(reader.nextString()!!)
                    1 -> localizedString = ValueAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // cause is required, so a missing key ends in a NullPointerException from cause!!.
            // localizedString may stay null.
            return NoConnectionError(
                JSONException = cause!!,
                AuthFailureError = localizedString
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: NoConnectionError
                ) {
            writer.name("cause")
            // cause is written back as its rawValue string, the reverse of fromRawValue on read.
            writer.value(value.JSONException.rawValue)
            writer.name("localizedString")
            ValueAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.AuthFailureError)
        }
    }

    /**
     * Wraps one nullable string under the key value. A missing key and a JSON null both give
     * valueOf = null.
     */
    object ValueAdapter : Adapter<valueOf> {
        private val names = listOf("value")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: valueOf) {
            write(writer, customScalarAdapters, value)
        }
        @Suppress("UNCHECKED_CAST") fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): valueOf {

            var value: String? = null

            while(true) {
                when (reader.selectName(names)) {
                    0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return valueOf(
                valueOf = value
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: valueOf,
        ) {
            writer.name("value")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.valueOf)
        }
    }
}
