package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData
import com.netflix.mediaclient.util.removeExclusiveContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user agent's profile helpers: who must create a game handle, and the stored profile list. */
@RunWith(RobolectricTestRunner::class)
class ProfileHelpersTest {
    private val required =
        """"handleConfiguration":{"minHandleLength":3,"maxHandleLength":16,"handlePattern":"[a-z]+","isHandleRequired":true}"""

    private fun profile(fields: String) = UserProfileData(JSONObject("""{"guid":"p1","name":"Ann"$fields}"""))

    @Test
    fun onlyAProfileWithoutItsRequiredHandleGoesToHandleCreation() {
        assertTrue(canSendEvent.ParseError(profile(",$required")))
        assertFalse(canSendEvent.ParseError(profile(""","fullHandle":"ann#1",$required""")))
        assertFalse(canSendEvent.ParseError(profile("")))
    }

    @Test
    fun storedProfilesReadBackAsWritten() {
        val context = RuntimeEnvironment.getApplication()
        val profiles = listOf(
            profile(""","isPrimary":true,"isPinLocked":true,"avatar":{"url":"http://127.0.0.1/a.png"},$required"""),
            UserProfileData(JSONObject("""{"guid":"p2","name":"Kid","isKids":true,"fullHandle":"kid#2"}""")),
        )
        canSendEvent.NoConnectionError(context, profiles)

        val stored = removeExclusiveContext.NetworkError(context, "useragent_userprofiles_data", null)
        assertEquals(profiles.map { it.toString() }, canSendEvent.NoConnectionError(stored)!!.map { it.toString() })
        assertNull(canSendEvent.NoConnectionError("not a list"))
    }
}
