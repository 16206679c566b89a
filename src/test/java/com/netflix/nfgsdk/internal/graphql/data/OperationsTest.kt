/*
 * Checks the Apollo operations without any network. Each test builds an operation and serializes
 * it with composeJsonRequest to see which variables it writes. It then feeds hand-written JSON to
 * parseJsonResponse to see how each union answer lands in the data classes. A typename picks which
 * branch accessor is filled while the others stay null, and most tests check both sides. The
 * shared snapshot string is spliced into several responses, so the save and read tests find the
 * same id and payload through different accessor chains.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import com.netflix.nfgsdk.internal.graphql.data.d.AcquisitionRecaptchaResult
import com.netflix.nfgsdk.internal.graphql.data.d.AvatarSize
import com.netflix.nfgsdk.internal.graphql.data.d.LoginCredentials
import com.netflix.nfgsdk.internal.graphql.data.d.LoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.d.NGPAndroidSdkConfigParams
import com.netflix.nfgsdk.internal.graphql.data.d.NGPSdkConfigParams
import com.netflix.nfgsdk.internal.graphql.data.send.NgpProgressSlot
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** The operations the features send: the variables each writes and how each reads the server's answer. */
class OperationsTest {
    /**
     * A shared snapshot whose id "s2" and base64Data the save-slot and read-slot tests look for.
     */
    private val snapshot = """{"__typename":"NGPProgress_Snapshot","id":"s2","createTimestamp":"2026-01-01","directDownload":{"base64Data":"QQ=="}}"""

    /**
     * Writes the full request body with empty custom scalar adapters and keeps only its
     * "variables" object, so tests can check both written keys and keys left out.
     */
    private fun variables(operation: Operation<*>): JSONObject {
        val buffer = Buffer()
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        return JSONObject(buffer.readUtf8()).getJSONObject("variables")
    }

    @Test
    fun saveSlotSendsItsContentAndReadsSavedOrConflict() {
        // The second argument is null and is not checked among the variables.
        val save = NgpProgressSaveSlotMutation("slot1", null, "QQ==", "123")
        val sent = variables(save)
        assertEquals("slot1", sent.getString("slotName"))
        assertEquals("QQ==", sent.getString("base64Data"))
        assertEquals("123", sent.getString("crc"))

        // dataAssertNoErrors throws when the response has errors or no data, so a typo in this
        // JSON fails here rather than at an assertion.
        val saved = save.parseJsonResponse("""{"data":{"ngpProgress_saveSlot":{"__typename":"NGPProgress_SaveSlotSuccess",
            "slot":{"slotClientId":"slot1","currentSnapshot":$snapshot}}}}""").dataAssertNoErrors.NetworkError!!
        // A SaveSlotSuccess typename fills valueOf with the slot's snapshot, and the conflict
        // branch NetworkError stays null.
        assertEquals("s2", saved.valueOf!!.AuthFailureError.NetworkError.valueOf.id)
        assertNull(saved.NetworkError)

        // A SlotConflictError typename fills the opposite branch: NetworkError carries the
        // server's current snapshot and valueOf is null.
        val conflict = save.parseJsonResponse("""{"data":{"ngpProgress_saveSlot":{"__typename":"NGPProgress_SlotConflictError",
            "currentSnapshot":$snapshot}}}""").dataAssertNoErrors.NetworkError!!
        assertEquals("QQ==", conflict.NetworkError!!.AuthFailureError!!.JSONException.directDownload!!.base64Data)
        assertNull(conflict.valueOf)
    }

    @Test
    fun readSlotGivesTheSnapshotAnErrorOrNoSlot() {
        // The read query names its variable slotClientId, while the save mutation writes slotName.
        val read = NgpProgressSlot("slot1")
        assertEquals("slot1", variables(read).getString("slotClientId"))
        val found = read.parseJsonResponse("""{"data":{"ngpProgress_slot":{"__typename":"NGPProgress_Slot",
            "slotClientId":"slot1","currentSnapshot":$snapshot}}}""").dataAssertNoErrors.slot!!
        assertEquals("s2", found.slotSnapshot!!.currentSnapshot.vppa.id)
        // A ValidationError typename fills validationError with its description and leaves
        // slotSnapshot null.
        val invalid = read.parseJsonResponse("""{"data":{"ngpProgress_slot":{"__typename":"NGPProgress_ValidationError",
            "description":"bad id"}}}""").dataAssertNoErrors.slot!!
        assertEquals("bad id", invalid.validationError!!.description)
        assertNull(invalid.slotSnapshot)
        // A null ngpProgress_slot parses to a null slot without an error.
        assertNull(read.parseJsonResponse("""{"data":{"ngpProgress_slot":null}}""").dataAssertNoErrors.slot)
    }

    @Test
    fun loginConfigurationReadsTheFormRulesAndCountries() {
        // countries sits beside ngpLoginConfiguration at the data root, so it is read from data
        // rather than from config.
        val data = NgpLoginConfigurationQuery().parseJsonResponse("""{"data":{"ngpLoginConfiguration":{"flowKey":"f",
            "recaptchaConfiguration":{"siteKey":"k","timeoutMs":2000},"userLoginId":{"minLength":5,"maxLength":50,
            "validationPattern":null},"password":null,"customerSupport":{"phoneNumber":"1"}},
            "countries":[{"phoneCodePrefix":"+1","code":"US","name":{"value":"United States"}}]}}""").dataAssertNoErrors
        val config = data.ParseError()!!
        assertEquals("k", config.AuthFailureError()!!.JSONException())
        assertEquals(2000, config.AuthFailureError()!!.ParseError())
        assertEquals(5, config.NoConnectionError()!!.JSONException())
        // The password rules are null in the JSON, so their accessor returns null rather than an
        // empty object.
        assertNull(config.NetworkError())
        assertEquals("United States", data.NoConnectionError()!![0].AuthFailureError()!!.NoConnectionError())
    }

    @Test
    fun leaderboardPagesReadTheirEntriesAndThePlayersOwnEntry() {
        // One page with a single edge: hasNextPage true, hasPreviousPage false, cursors "a" and
        // "b", and an entry at rank 2 with statValue 30.
        val entries = """{"__typename":"NGPLeaderboard_EntriesConnection","pageInfo":{"__typename":"PageInfo","hasNextPage":true,
            "hasPreviousPage":false,"startCursor":"a","endCursor":"b"},"edges":[{"node":{"__typename":"NGPLeaderboard_Entry",
            "position":1,"rank":2,"statValue":30,"player":{"__typename":"NGPPlayer","id":"p1","publicIdentity":
            {"__typename":"PublicIdentity","handle":{"fullHandle":"neo#1"}}}}}]}"""
        val top = LeaderboardTopEntriesQuery("board", 10).parseJsonResponse("""{"data":{"ngpLeaderboard":{"__typename":"NGPLeaderboard",
            "name":"board","topEntries":$entries}}}""").dataAssertNoErrors.ngpLeaderboard!!.onNGPLeaderboard!!.topEntries!!
        assertEquals("b", top.leaderboardEntries.pageInfo.pageInfo.endCursor)
        val entry = top.leaderboardEntries.edges[0].node.leaderboardEntry
        // The value is compared through Number, so the check holds whatever integer type the
        // parser produces for statValue.
        assertEquals(30L, (entry.statValue as Number).toLong())
        assertEquals("neo#1", entry.player.publicUser.publicIdentity!!.handle!!.fullHandle)

        // Backward paging sends the cursor as "before" and the count as "last"; each assertion
        // below composes the request again.
        val before = LeaderboardMoreEntriesBackwardQuery("board", 5, "a")
        assertEquals("a", variables(before).getString("before"))
        assertEquals(5, variables(before).getInt("last"))
        val page = before.parseJsonResponse("""{"data":{"ngpLeaderboard":{"__typename":"NGPLeaderboard","name":"board",
            "moreEntries":$entries}}}""").dataAssertNoErrors.valueOf()!!.valueOf()!!.AuthFailureError()!!.valueOf()
        assertFalse(page.pageInfo.pageInfo.hasPreviousPage)

        // The player's own entry is answered with a bare EntryNotFoundError that carries only its
        // typename.
        val own = LeaderboardCurrentPlayerEntryQuery("board").parseJsonResponse("""{"data":{"ngpLeaderboard":{"__typename":"NGPLeaderboard","name":"board",
            "currentPlayerEntry":{"__typename":"NGPLeaderboard_EntryNotFoundError"}}}}""").dataAssertNoErrors.values()!!
        // Only the typename is readable from that member; its other accessor stays null.
        assertEquals("NGPLeaderboard_EntryNotFoundError", own.AuthFailureError()!!.values()!!.NetworkError())
        assertNull(own.AuthFailureError()!!.values()!!.AuthFailureError())
    }

    @Test
    fun setHandleReadsTheNewHandle() {
        val set = SetHandleMutation("neo#1")
        assertEquals("neo#1", variables(set).getString("handle"))
        val outcome = set.parseJsonResponse("""{"data":{"upiSetHandle":{"__typename":"UPISetHandleSuccess",
            "handle":{"fullHandle":"neo#1"}}}}""").dataAssertNoErrors.ParseError()!!
        assertEquals("neo#1", outcome.ParseError()!!.AuthFailureError()!!.fullHandle)
        assertNull(outcome.NetworkError())
    }

    @Test
    fun sdkConfigSendsOnlyTheKnownDeviceDetails() {
        // Only manufacturer is present; the fields left out must not appear in the variables at
        // all.
        val config = NgpSdkConfigQuery(NGPSdkConfigParams(Optional.present(NGPAndroidSdkConfigParams(manufacturer = Optional.present("acme")))))
        val params = variables(config).getJSONObject("params").getJSONObject("androidParams")
        assertEquals("acme", params.getString("manufacturer"))
        // An unset field writes no key, rather than writing a null value.
        assertFalse(params.has("modelName"))
        // isSharedLogoutDisabled is null in the answer and parses without error; the nested
        // androidSdkConfig object is what the assertions read.
        val android = config.parseJsonResponse("""{"data":{"ngpSdkConfig":{"isFilipinoSupportDisabled":true,
            "androidSdkConfig":{"isDeviceIdTokenDisabled":false,"isSharedLogoutDisabled":null,"isSsoDisabled":true,
            "ssoRevokedAppPackages":["a.b"]}}}}""").dataAssertNoErrors.AuthFailureError().JSONException()!!
        assertEquals(true, android.valueOf())
        assertEquals(listOf("a.b"), android.NetworkError())
    }

    @Test
    fun passwordLoginSendsTheCredentialsAndReadsTheFailureCause() {
        // countryCode is Optional.Absent, so the credentials object must not contain it; the
        // avatar enum is written by its constant name.
        val login = NgpLoginMutation(LoginCredentials("me@x", "pw", Optional.Absent),
            AcquisitionRecaptchaResult(token = Optional.present("t")), AvatarSize.AVATAR_SIZE_320)
        val sent = variables(login)
        assertFalse(sent.getJSONObject("credentials").has("countryCode"))
        assertEquals("t", sent.getJSONObject("recaptchaResult").getString("token"))
        assertEquals("AVATAR_SIZE_320", sent.getString("avatarDimension"))
        // A LoginFailure typename leads to the failure branch, where the cause string "THROTTLING"
        // becomes the matching LoginFailureCause constant.
        val failure = login.parseJsonResponse("""{"data":{"ngpLogin":{"__typename":"LoginFailure","cause":"THROTTLING"}}}""")
            .dataAssertNoErrors.values()!!.valueOf()!!
        assertEquals(LoginFailureCause.THROTTLING, failure.AuthFailureError())
    }
}
