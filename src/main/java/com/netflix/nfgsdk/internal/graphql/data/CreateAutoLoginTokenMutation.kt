/*
 * Defines the CreateAutoLoginToken mutation: the scope is its only variable, and DataAdapter reads
 * the response into Data, whose token may be null. CreateAutoLoginTokenRequest runs it and turns a
 * null token into an empty string.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.b.GameAppVersion
import com.netflix.nfgsdk.internal.graphql.data.d.Mutation as MutationType

/**
 * Mutation that makes an auto-login token of the given scope for the signed-in profile; the
 * account page opens with it.
 */
class CreateAutoLoginTokenMutation(val scope: GameAppVersion) : Mutation<CreateAutoLoginTokenMutation.Data> {

    data class Data(val createAutoLoginToken: String?) : Mutation.Data

    override fun id(): String = ""

    override fun name(): String = "CreateAutoLoginToken"

    override fun document(): String =
        "mutation CreateAutoLoginToken(\$scope: AutoLoginTokenScope!) { createAutoLoginToken(scope: \$scope) }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("scope")
        // The scope goes out as the enum constant's declared name.
        writer.value(scope.name)
    }

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type).build()

    private object DataAdapter : Adapter<Data> {
        private val names = listOf("createAutoLoginToken")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var token: String? = null
            // Reads while selectName finds createAutoLoginToken at index 0; any other name or the
            // end of the object returns -1 and stops the loop, so a missing field leaves token
            // null and a repeated one keeps the last value.
            while (reader.selectName(names) == 0) {
                token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            }
            return Data(token)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            // Writes the token under the same name, null included.
            writer.name("createAutoLoginToken")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.createAutoLoginToken)
        }
    }
}
