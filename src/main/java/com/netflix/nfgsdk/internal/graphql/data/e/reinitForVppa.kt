/*
 * Converts the JSON of a GraphQL response about an NGP access check into typed objects and back,
 * with one Apollo adapter per nested object. AuthFailureErrorAdapter is the outermost adapter
 * here. It hands ngpCheckAccess to ValueOf2Adapter, which reads __typename and then reads the
 * NGPAccess branch through ValuesAdapter or the NGPAccessDeniedError branch through
 * RequestAdapter. ValuesAdapter in turn reads the token and the limits, and
 * NoConnectionErrorAdapter splits the limits into NGPLimits and NGPLimitsExceededError branches
 * the same way. Objects that branch on __typename are wrapped with obj(true) so that their reader
 * can be rewound, and each toJson writes back the same fields as its fromJson.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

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
import com.netflix.nfgsdk.internal.graphql.data.valueOf.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.valueOf.JSONException
import com.netflix.nfgsdk.internal.graphql.data.valueOf.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.valueOf.ParseError
import com.netflix.nfgsdk.internal.graphql.data.valueOf.Request
import com.netflix.nfgsdk.internal.graphql.data.valueOf.ResourceLocationType
import com.netflix.nfgsdk.internal.graphql.data.valueOf.ServerError
import com.netflix.nfgsdk.internal.graphql.data.valueOf.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.valueOf.valueOf_2
import com.netflix.nfgsdk.internal.graphql.data.valueOf.values

/**
 * Serves only as a namespace: each nested object keeps no state beyond a private RESPONSE_NAMES
 * list, so one instance can serve every call.
 */
class reinitForVppa {
    object AuthFailureErrorAdapter : Adapter<AuthFailureError> {
        /**
         * Reads the single ngpCheckAccess field; if the key is absent, the variable stays null and
         * the result holds null.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthFailureError {
            var ngpCheckAccess: valueOf_2? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the nested object so that ValueOf2Adapter can rewind over
                    // it; nullable() turns a JSON null into a Kotlin null before that adapter is
                    // reached.
                    0 -> ngpCheckAccess = ValueOf2Adapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AuthFailureError(
                ngpCheckAccess
            )
        }

        /**
         * Writes only the field name and value, not the object braces; those come from an obj()
         * wrapper around this adapter.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthFailureError) {
            writer.name("ngpCheckAccess")
            ValueOf2Adapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.NoConnectionError())
        }

        /**
         * selectName returns an index into this list, so its order must match the branches of the
         * when in fromJson.
         */
        private val RESPONSE_NAMES = listOf("ngpCheckAccess")
    }

    object ValueOf2Adapter : Adapter<valueOf_2> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf_2 {
            var typename: String? = null
            // This first pass looks only for __typename; the other fields of the object are read
            // by the branch adapters after the rewind below.
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Without __typename the object cannot be routed to a branch, so this throws
            // IllegalStateException with the given message.
            checkNotNull(typename) {
                "__typename was not found"
            }

            // Each inline fragment is read again from the start of the object when the typename matches
            reader.rewind()
            var access: values? = null
            // evaluate is true only when typename is one of the listed types: NGPAccess fills
            // access and leaves request null, NGPAccessDeniedError does the reverse, and any other
            // name leaves both null.
            if (possibleTypes("NGPAccess").evaluate(customScalarAdapters.variables(), typename)) {
                // ValuesAdapter reads from this same object, not a nested one, because an inline
                // fragment's fields sit beside __typename.
                access = ValuesAdapter.fromJson(reader, customScalarAdapters)
            }
            reader.rewind()
            var request: Request? = null
            if (possibleTypes("NGPAccessDeniedError").evaluate(customScalarAdapters.variables(), typename)) {
                request = RequestAdapter.fromJson(reader, customScalarAdapters)
            }
            return valueOf_2(
                typename,
                access,
                request
            )
        }

        /**
         * Writes __typename, then each non-null branch's fields flat into the same object; the
         * branch adapters are called without obj(), so they add no inner braces, and a null branch
         * writes nothing.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: valueOf_2) {
            writer.name("__typename")
            // JSONException() supplies the typename string.
            StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
            if (value.NetworkError() != null) {
                ValuesAdapter.toJson(writer, customScalarAdapters, value.NetworkError()!!)
            }
            if (value.ParseError() != null) {
                RequestAdapter.toJson(writer, customScalarAdapters, value.ParseError()!!)
            }
        }

        private val RESPONSE_NAMES = listOf("__typename")
    }

    object ValuesAdapter : Adapter<values> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): values {
            var renewedAccessToken: TimeoutError? = null
            var limits: NoConnectionError? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // renewedAccessToken may be null or absent; a plain obj() is enough because
                    // TimeoutErrorAdapter never rewinds.
                    0 -> renewedAccessToken = TimeoutErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    // limits is required and not nullable: if the key is missing, the variable
                    // stays null and the !! below throws NullPointerException. obj(true) buffers
                    // it for the rewinds in NoConnectionErrorAdapter.
                    1 -> limits = NoConnectionErrorAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return values(
                renewedAccessToken,
                limits!!
            )
        }

        /**
         * Both keys are always written, with a null token object written as JSON null through
         * nullable(). NetworkError() supplies the token object and ParseError() supplies the
         * limits.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: values) {
            writer.name("renewedAccessToken")
            TimeoutErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.NetworkError())
            writer.name("limits")
            NoConnectionErrorAdapter.obj(true).toJson(writer, customScalarAdapters, value.ParseError())
        }

        /**
         * renewedAccessToken is index 0 and limits is index 1 in the when above.
         */
        private val RESPONSE_NAMES = listOf("renewedAccessToken", "limits")
    }

    object TimeoutErrorAdapter : Adapter<TimeoutError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeoutError {
            var token: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // token is required; if the key never appeared, token!! throws NullPointerException.
            return TimeoutError(
                token!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeoutError) {
            writer.name("token")
            // NoConnectionError() supplies the token string.
            StringAdapter.toJson(writer, customScalarAdapters, value.NoConnectionError())
        }

        private val RESPONSE_NAMES = listOf("token")
    }

    object NoConnectionErrorAdapter : Adapter<NoConnectionError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NoConnectionError {
            var typename: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // As in ValueOf2Adapter, a missing __typename throws here before any branch is read.
            checkNotNull(typename) {
                "__typename was not found"
            }

            // Each inline fragment is read again from the start of the object when the typename matches
            reader.rewind()
            var resourceLocationType: ResourceLocationType? = null
            // Typename NGPLimits reads ngpToken through ResourceLocationTypeAdapter,
            // NGPLimitsExceededError reads reason and localizedString through ServerErrorAdapter,
            // and any other name leaves both branches null.
            if (possibleTypes("NGPLimits").evaluate(customScalarAdapters.variables(), typename)) {
                resourceLocationType = ResourceLocationTypeAdapter.fromJson(reader, customScalarAdapters)
            }
            reader.rewind()
            var serverError: ServerError? = null
            if (possibleTypes("NGPLimitsExceededError").evaluate(customScalarAdapters.variables(), typename)) {
                serverError = ServerErrorAdapter.fromJson(reader, customScalarAdapters)
            }
            return NoConnectionError(
                typename,
                resourceLocationType,
                serverError
            )
        }

        /**
         * AuthFailureError() supplies the NGPLimits branch and NetworkError() supplies the
         * exceeded branch. Each is written flat beside __typename and skipped when null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NoConnectionError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.NoConnectionError())
            if (value.AuthFailureError() != null) {
                ResourceLocationTypeAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError()!!)
            }
            if (value.NetworkError() != null) {
                ServerErrorAdapter.toJson(writer, customScalarAdapters, value.NetworkError()!!)
            }
        }

        private val RESPONSE_NAMES = listOf("__typename")
    }

    object ResourceLocationTypeAdapter : Adapter<ResourceLocationType> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceLocationType {
            var ngpToken: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> ngpToken = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // ngpToken must be present; if it is absent, the !! throws NullPointerException.
            return ResourceLocationType(
                ngpToken!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceLocationType) {
            writer.name("ngpToken")
            // JSONException() supplies the string written as ngpToken.
            StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
        }

        private val RESPONSE_NAMES = listOf("ngpToken")
    }

    object ServerErrorAdapter : Adapter<ServerError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError {
            var reason: com.netflix.nfgsdk.internal.graphql.data.b.setImp? = null
            var localizedString: JSONException? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // reason is read by an adapter defined under data.b and wrapped with
                    // nullable(), so a JSON null gives null.
                    0 -> reason = com.netflix.nfgsdk.internal.graphql.data.b.a.ServerError.NoConnectionError.nullable().fromJson(reader, customScalarAdapters)
                    // localizedString is an optional object holding a nullable value string; it is
                    // read with an unbuffered obj() because JSONExceptionAdapter does not rewind.
                    1 -> localizedString = JSONExceptionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return ServerError(
                reason,
                localizedString
            )
        }

        /**
         * Both keys are always written, as null when empty. NetworkError() gives reason and
         * ParseError() gives localizedString.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError) {
            writer.name("reason")
            com.netflix.nfgsdk.internal.graphql.data.b.a.ServerError.NoConnectionError.nullable().toJson(writer, customScalarAdapters, value.NetworkError())
            writer.name("localizedString")
            JSONExceptionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.ParseError())
        }

        private val RESPONSE_NAMES = listOf("reason", "localizedString")
    }

    object JSONExceptionAdapter : Adapter<JSONException> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
            var value: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableStringAdapter keeps a JSON null as null instead of failing, and an
                    // absent key also leaves value null.
                    0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return JSONException(
                value
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
            writer.name("value")
            // AuthFailureError() supplies the string written as value.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
        }

        private val RESPONSE_NAMES = listOf("value")
    }

    object RequestAdapter : Adapter<Request> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request {
            var action: com.netflix.nfgsdk.internal.graphql.data.b.reportOnStartSession? = null
            var localizedString: ParseError? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // action is read by a direct call to a function under data.b, with no
                    // nullable() wrapper; if the key is missing, the !! below throws
                    // NullPointerException.
                    0 -> action = com.netflix.nfgsdk.internal.graphql.data.b.a.ParseError.NetworkError.NetworkError(reader, customScalarAdapters)
                    1 -> localizedString = ParseErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Request(
                action!!,
                localizedString
            )
        }

        /**
         * Writes action through the matching writer function, using ParseError() as its value, and
         * writes localizedString from NoConnectionError(), as null when empty.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request) {
            writer.name("action")
            com.netflix.nfgsdk.internal.graphql.data.b.a.ParseError.NetworkError.ParseError(writer, customScalarAdapters, value.ParseError())
            writer.name("localizedString")
            ParseErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.NoConnectionError())
        }

        private val RESPONSE_NAMES = listOf("action", "localizedString")
    }

    object ParseErrorAdapter : Adapter<ParseError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError {
            var value: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Same shape as JSONExceptionAdapter: a missing or null value gives a
                    // ParseError that holds null.
                    0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return ParseError(
                value
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError) {
            writer.name("value")
            // NetworkError() supplies the string written as value.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
        }

        private val RESPONSE_NAMES = listOf("value")
    }
}
