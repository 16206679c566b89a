package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType
import com.netflix.nfgsdk.internal.graphql.data.e.NgpLoginConfigurationQueryResponseAdapter

/**
 * Query for the sign-in form's configuration (flow key, reCAPTCHA, the login id and password rules,
 * customer support) and the countries with their phone codes; the data classes are the ones
 * [NgpLoginConfigurationQueryResponseAdapter] reads and writes.
 */
class NgpLoginConfigurationQuery : Query<NgpLoginConfigurationQuery.Data> {

    data class Data(
        val acquisitionLoginConfiguration: NetworkError?,
        val countries: List<NoConnectionError>?
    ) : Query.Data {
        fun ParseError() = acquisitionLoginConfiguration
        fun NoConnectionError() = countries
    }

    /** The sign-in configuration. */
    data class NetworkError(
        val flowKey: String,
        val recaptchaConfiguration: valueOf?,
        val userLoginId: values?,
        val password: Request?,
        val customerSupport: ParseError?
    ) {
        fun JSONException() = flowKey
        fun AuthFailureError() = recaptchaConfiguration
        fun NoConnectionError() = userLoginId
        fun NetworkError() = password
        fun ParseError() = customerSupport
    }

    /** The reCAPTCHA site key and its timeout. */
    data class valueOf(val siteKey: String, val timeoutMs: Int) {
        fun JSONException() = siteKey
        fun ParseError() = timeoutMs
    }

    /** The rules of the login id. */
    data class values(val minLength: Int?, val maxLength: Int?, val validationPattern: String?) {
        fun JSONException() = minLength
        fun NoConnectionError() = maxLength
        fun NetworkError() = validationPattern
    }

    /** The rules of the password. */
    data class Request(val minLength: Int?, val maxLength: Int?, val validationPattern: String?) {
        fun NoConnectionError() = minLength
        fun AuthFailureError() = maxLength
        fun NetworkError() = validationPattern
    }

    /** Customer support. */
    data class ParseError(val phoneNumber: String?) {
        fun JSONException() = phoneNumber
    }

    /** A country: its phone code, its code and its name. */
    data class NoConnectionError(val phoneCodePrefix: String?, val code: String, val name: JSONException?) {
        fun ParseError() = phoneCodePrefix
        fun NoConnectionError() = code
        fun AuthFailureError() = name
    }

    /** A localized name. */
    data class JSONException(val value: String?) {
        fun NoConnectionError() = value
    }

    override fun id(): String = ""

    override fun name(): String = "NgpLoginConfiguration"

    override fun document(): String =
        "query NgpLoginConfiguration { ngpLoginConfiguration { flowKey recaptchaConfiguration { siteKey timeoutMs } userLoginId { minLength maxLength validationPattern } password { minLength maxLength validationPattern } customerSupport { phoneNumber } } countries { phoneCodePrefix code name { value } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<Data> = NgpLoginConfigurationQueryResponseAdapter.DataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type).build()
}
