package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.nfgsdk.internal.graphql.data.send.NgpProgressSlot
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The operations the features send: the variables each writes and how each reads the server's answer. */
class OperationsTest {
    private val snapshot = """{"__typename":"NGPProgress_Snapshot","id":"s2","createTimestamp":"2026-01-01","directDownload":{"base64Data":"QQ=="}}"""

    private fun variables(operation: Operation<*>): JSONObject {
        val buffer = Buffer()
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        return JSONObject(buffer.readUtf8()).getJSONObject("variables")
    }

    @Test
    fun saveSlotSendsItsContentAndReadsSavedOrConflict() {
        val save = EventSender("slot1", null, "QQ==", "123")
        val sent = variables(save)
        assertEquals("slot1", sent.getString("slotName"))
        assertEquals("QQ==", sent.getString("base64Data"))
        assertEquals("123", sent.getString("crc"))

        val saved = save.parseJsonResponse("""{"data":{"ngpProgress_saveSlot":{"__typename":"NGPProgress_SaveSlotSuccess",
            "slot":{"slotClientId":"slot1","currentSnapshot":$snapshot}}}}""").dataAssertNoErrors.NetworkError!!
        assertEquals("s2", saved.valueOf!!.AuthFailureError.NetworkError.valueOf.id)
        assertNull(saved.NetworkError)

        val conflict = save.parseJsonResponse("""{"data":{"ngpProgress_saveSlot":{"__typename":"NGPProgress_SlotConflictError",
            "currentSnapshot":$snapshot}}}""").dataAssertNoErrors.NetworkError!!
        assertEquals("QQ==", conflict.NetworkError!!.AuthFailureError!!.JSONException.directDownload!!.base64Data)
        assertNull(conflict.valueOf)
    }

    @Test
    fun readSlotGivesTheSnapshotAnErrorOrNoSlot() {
        val read = NgpProgressSlot("slot1")
        assertEquals("slot1", variables(read).getString("slotClientId"))
        val found = read.parseJsonResponse("""{"data":{"ngpProgress_slot":{"__typename":"NGPProgress_Slot",
            "slotClientId":"slot1","currentSnapshot":$snapshot}}}""").dataAssertNoErrors.slot!!
        assertEquals("s2", found.slotSnapshot!!.currentSnapshot.vppa.id)
        val invalid = read.parseJsonResponse("""{"data":{"ngpProgress_slot":{"__typename":"NGPProgress_ValidationError",
            "description":"bad id"}}}""").dataAssertNoErrors.slot!!
        assertEquals("bad id", invalid.validationError!!.description)
        assertNull(invalid.slotSnapshot)
        assertNull(read.parseJsonResponse("""{"data":{"ngpProgress_slot":null}}""").dataAssertNoErrors.slot)
    }

    @Test
    fun loginConfigurationReadsTheFormRulesAndCountries() {
        val data = NgpLoginConfigurationQuery().parseJsonResponse("""{"data":{"ngpLoginConfiguration":{"flowKey":"f",
            "recaptchaConfiguration":{"siteKey":"k","timeoutMs":2000},"userLoginId":{"minLength":5,"maxLength":50,
            "validationPattern":null},"password":null,"customerSupport":{"phoneNumber":"1"}},
            "countries":[{"phoneCodePrefix":"+1","code":"US","name":{"value":"United States"}}]}}""").dataAssertNoErrors
        val config = data.ParseError()!!
        assertEquals("k", config.AuthFailureError()!!.JSONException())
        assertEquals(2000, config.AuthFailureError()!!.ParseError())
        assertEquals(5, config.NoConnectionError()!!.JSONException())
        assertNull(config.NetworkError())
        assertEquals("United States", data.NoConnectionError()!![0].AuthFailureError()!!.NoConnectionError())
    }
}
