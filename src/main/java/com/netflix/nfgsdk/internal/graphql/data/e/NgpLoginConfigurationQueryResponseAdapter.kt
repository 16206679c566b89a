/*
 * Converts the JSON response of NgpLoginConfigurationQuery to and from its Kotlin types, with one
 * Adapter object per JSON object shape. DataAdapter reads the top level and hands
 * ngpLoginConfiguration to NetworkErrorAdapter and each countries entry to CountryAdapter.
 * NetworkErrorAdapter hands its nested objects to RecaptchaConfigurationAdapter, ValuesAdapter,
 * RequestAdapter and ParseErrorAdapter, and CountryAdapter hands name to JSONExceptionAdapter.
 * Every fromJson runs the same loop: selectName gives the index of the next listed key, the
 * matching branch stores that field, and any other result ends the loop before the constructor
 * runs. Nested adapters are wrapped in obj(), which handles the braces, and none of the adapters
 * keeps state between calls.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

/**
 * JSON response adapters for [NgpLoginConfigurationQuery].
 */
class NgpLoginConfigurationQueryResponseAdapter {
    /**
     * Top-level adapter where both fields are optional, so a response lacking either key still
     * yields a Data with null in that slot.
     */
    object DataAdapter : Adapter<NgpLoginConfigurationQuery.Data> {
        /**
         * The position of each name here is the index matched by the when branches in fromJson, so
         * reordering or inserting a name must be mirrored there.
         */
        private val RESPONSE_NAMES = listOf("ngpLoginConfiguration", "countries")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginConfigurationQuery.Data {
            // Fields start as null so that an absent key leaves them null; a repeated key simply
            // overwrites the earlier value, since each match only reassigns.
            var ngpLoginConfiguration: NgpLoginConfigurationQuery.NetworkError? = null
            var countries: List<NgpLoginConfigurationQuery.NoConnectionError>? = null

            // The loop runs until selectName returns something other than a listed index, which
            // the else branch treats as the end of the object.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> ngpLoginConfiguration = NetworkErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    // list() reads the JSON array, obj() reads each element as an object, and
                    // nullable() lets the whole countries value be JSON null while the elements
                    // themselves are non-null.
                    1 -> countries = CountryAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpLoginConfigurationQuery.Data(ngpLoginConfiguration, countries)
        }

        /**
         * Writes only name/value pairs, in the same order as RESPONSE_NAMES, with no braces of its
         * own; both keys are always written, and a null value comes out as JSON null through
         * nullable().
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginConfigurationQuery.Data) {
            writer.name("ngpLoginConfiguration")
            NetworkErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.ParseError())
            writer.name("countries")
            CountryAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.NoConnectionError())
        }
    }

    object NetworkErrorAdapter : Adapter<NgpLoginConfigurationQuery.NetworkError> {
        /**
         * flowKey is the only required key here; the four nested objects are each optional.
         */
        private val RESPONSE_NAMES = listOf("flowKey", "recaptchaConfiguration", "userLoginId", "password", "customerSupport")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginConfigurationQuery.NetworkError {
            var flowKey: kotlin.String? = null
            var recaptchaConfiguration: NgpLoginConfigurationQuery.valueOf? = null
            var userLoginId: NgpLoginConfigurationQuery.values? = null
            var password: NgpLoginConfigurationQuery.Request? = null
            var customerSupport: NgpLoginConfigurationQuery.ParseError? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // flowKey uses the non-null StringAdapter, so it does not accept a JSON null,
                    // unlike the nullable wrappers used for the other keys.
                    0 -> flowKey = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> recaptchaConfiguration = RecaptchaConfigurationAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    2 -> userLoginId = ValuesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    3 -> password = RequestAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    4 -> customerSupport = ParseErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // flowKey!! throws NullPointerException when the key never appeared. For example,
            // {"recaptchaConfiguration": null} fails here instead of producing a partial object.
            return NgpLoginConfigurationQuery.NetworkError(flowKey!!, recaptchaConfiguration, userLoginId, password, customerSupport)
        }

        /**
         * Each accessor's result is passed to the adapter for that key's type. For example, the
         * String from JSONException() goes to StringAdapter, and the nested objects go to their
         * obj().nullable() wrappers.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginConfigurationQuery.NetworkError) {
            writer.name("flowKey")
            StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
            writer.name("recaptchaConfiguration")
            RecaptchaConfigurationAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.AuthFailureError())
            writer.name("userLoginId")
            ValuesAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.NoConnectionError())
            writer.name("password")
            RequestAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.NetworkError())
            writer.name("customerSupport")
            ParseErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.ParseError())
        }
    }

    object RecaptchaConfigurationAdapter : Adapter<NgpLoginConfigurationQuery.valueOf> {
        /**
         * Both keys are required: siteKey as a string and timeoutMs as an Int.
         */
        private val RESPONSE_NAMES = listOf("siteKey", "timeoutMs")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginConfigurationQuery.valueOf {
            var siteKey: kotlin.String? = null
            var timeoutMs: kotlin.Int? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> siteKey = StringAdapter.fromJson(reader, customScalarAdapters)
                    // IntAdapter reads a JSON number as Int; a timeoutMs key that never appears is
                    // caught by the !! below.
                    1 -> timeoutMs = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Throws NullPointerException if either key was absent. For example, {"siteKey": "k"}
            // alone reaches timeoutMs!! with null and fails.
            return NgpLoginConfigurationQuery.valueOf(siteKey!!, timeoutMs!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginConfigurationQuery.valueOf) {
            writer.name("siteKey")
            StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
            writer.name("timeoutMs")
            IntAdapter.toJson(writer, customScalarAdapters, value.ParseError())
        }
    }

    object ValuesAdapter : Adapter<NgpLoginConfigurationQuery.values> {
        /**
         * Same three keys as RequestAdapter, all optional and nullable, so an empty object {}
         * yields values(null, null, null).
         */
        private val RESPONSE_NAMES = listOf("minLength", "maxLength", "validationPattern")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginConfigurationQuery.values {
            var minLength: kotlin.Int? = null
            var maxLength: kotlin.Int? = null
            var validationPattern: kotlin.String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableIntAdapter accepts a JSON null as well as a number, unlike
                    // IntAdapter in RecaptchaConfigurationAdapter.
                    0 -> minLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> maxLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> validationPattern = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpLoginConfigurationQuery.values(minLength, maxLength, validationPattern)
        }

        /**
         * All three keys are written even when their values are null, so a round trip keeps
         * explicit nulls.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginConfigurationQuery.values) {
            writer.name("minLength")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.JSONException())
            writer.name("maxLength")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.NoConnectionError())
            writer.name("validationPattern")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
        }
    }

    object RequestAdapter : Adapter<NgpLoginConfigurationQuery.Request> {
        /**
         * Reads the same keys as ValuesAdapter but builds a Request. Its toJson takes minLength
         * from NoConnectionError() and maxLength from AuthFailureError(), so the accessor for each
         * key differs from ValuesAdapter and has to be checked per type when editing.
         */
        private val RESPONSE_NAMES = listOf("minLength", "maxLength", "validationPattern")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginConfigurationQuery.Request {
            var minLength: kotlin.Int? = null
            var maxLength: kotlin.Int? = null
            var validationPattern: kotlin.String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> minLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> maxLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> validationPattern = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpLoginConfigurationQuery.Request(minLength, maxLength, validationPattern)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginConfigurationQuery.Request) {
            writer.name("minLength")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.NoConnectionError())
            writer.name("maxLength")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
            writer.name("validationPattern")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
        }
    }

    object ParseErrorAdapter : Adapter<NgpLoginConfigurationQuery.ParseError> {
        /**
         * Single optional key, so both {} and {"phoneNumber": null} give ParseError(null).
         */
        private val RESPONSE_NAMES = listOf("phoneNumber")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginConfigurationQuery.ParseError {
            var phoneNumber: kotlin.String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> phoneNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return NgpLoginConfigurationQuery.ParseError(phoneNumber)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginConfigurationQuery.ParseError) {
            writer.name("phoneNumber")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
        }
    }

    object CountryAdapter : Adapter<NgpLoginConfigurationQuery.NoConnectionError> {
        /**
         * code is the only required key of a country entry; phoneCodePrefix and name may be
         * missing or null.
         */
        private val RESPONSE_NAMES = listOf("phoneCodePrefix", "code", "name")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginConfigurationQuery.NoConnectionError {
            var phoneCodePrefix: kotlin.String? = null
            var code: kotlin.String? = null
            var name: NgpLoginConfigurationQuery.JSONException? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> phoneCodePrefix = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> code = StringAdapter.fromJson(reader, customScalarAdapters)
                    // name is a nested object, not a plain string, and is read through
                    // JSONExceptionAdapter.
                    2 -> name = JSONExceptionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // code!! throws when an entry lacks code. The exception propagates out of the list
            // read in DataAdapter.fromJson, so one bad entry fails the whole response.
            return NgpLoginConfigurationQuery.NoConnectionError(phoneCodePrefix, code!!, name)
        }

        /**
         * Key order matches RESPONSE_NAMES. The required code goes through StringAdapter, while
         * the optional fields go through nullable adapters that write JSON null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginConfigurationQuery.NoConnectionError) {
            writer.name("phoneCodePrefix")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.ParseError())
            writer.name("code")
            StringAdapter.toJson(writer, customScalarAdapters, value.NoConnectionError())
            writer.name("name")
            JSONExceptionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.AuthFailureError())
        }
    }

    object JSONExceptionAdapter : Adapter<NgpLoginConfigurationQuery.JSONException> {
        /**
         * Wraps a single optional string under the key value; CountryAdapter uses it for a
         * country's name object.
         */
        private val RESPONSE_NAMES = listOf("value")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginConfigurationQuery.JSONException {
            var value: kotlin.String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // An object with no value key, or with value set to null, yields JSONException(null).
            return NgpLoginConfigurationQuery.JSONException(value)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginConfigurationQuery.JSONException) {
            writer.name("value")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.NoConnectionError())
        }
    }
}
