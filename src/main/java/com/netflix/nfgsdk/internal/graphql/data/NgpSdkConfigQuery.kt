/*
 * Defines the query that fetches SDK configuration switches for one set of parameters. The
 * parameters are the nullable AuthFailureError property, which NgpSdkConfigQuery_VariablesAdapter
 * writes as $params. StartValuesAdapter reads the answer into values, then valueOf, then
 * JSONException, following the nesting of ngpSdkConfig in the document.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.NgpSdkConfigQuery_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.NgpSdkConfigQuery_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.NGPSdkConfigParams
import com.netflix.nfgsdk.internal.graphql.data.d.Query as QueryType

/**
 * Query for the SDK's configuration switches for this device ([AuthFailureError] holds the device
 * parameters); the data classes are the ones [NgpSdkConfigQuery_ResponseAdapter] reads and writes.
 */
class NgpSdkConfigQuery(val AuthFailureError: NGPSdkConfigParams?) : Query<NgpSdkConfigQuery.values> {

    /** The data: the SDK configuration. */
    data class values(val ngpSdkConfig: valueOf) : Query.Data {
        fun AuthFailureError() = ngpSdkConfig
    }

    /** The SDK configuration and its Android part. */
    data class valueOf(val isFilipinoSupportDisabled: Boolean?, val androidSdkConfig: JSONException?) {
        fun values() = isFilipinoSupportDisabled
        fun JSONException() = androidSdkConfig
    }

    /** The Android switches and the app packages whose SSO is revoked. */
    data class JSONException(
        val isDeviceIdTokenDisabled: Boolean?,
        val isSharedLogoutDisabled: Boolean?,
        val isSsoDisabled: Boolean?,
        val ssoRevokedAppPackages: List<String?>?
    ) {
        /**
         * Every switch, the package list and each package name within it may be null, so callers
         * need their own defaults.
         */
        fun JSONException() = isDeviceIdTokenDisabled
        fun AuthFailureError() = isSharedLogoutDisabled
        fun valueOf() = isSsoDisabled
        fun NetworkError() = ssoRevokedAppPackages
    }

    override fun id(): String = ""

    override fun name(): String = "NgpSdkConfig"

    /**
     * $params has no !, so the query may be sent with null parameters, matching the nullable
     * property.
     */
    override fun document(): String =
        "query NgpSdkConfig(\$params: NGPSdkConfigParams) { ngpSdkConfig(params: \$params) { isFilipinoSupportDisabled androidSdkConfig { isDeviceIdTokenDisabled isSharedLogoutDisabled isSsoDisabled ssoRevokedAppPackages } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        NgpSdkConfigQuery_VariablesAdapter.write(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<values> = NgpSdkConfigQuery_ResponseAdapter.StartValuesAdapter.obj()

    /**
     * Only a name and a type are set; no selections are attached here.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type).build()
}
