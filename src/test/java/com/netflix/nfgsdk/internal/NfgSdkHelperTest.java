/*
 * Tests NfgSdkHelper.withProfile, which builds a new NetflixSdkState from a TestUserAgent. The new
 * state holds the agent's current profile as a NetflixProfile, with a locale parsed from the
 * agent's app language, and carries the previous state's current profile as previousProfile.
 * profile(...) makes a UserProfile whose fields all derive from one id, so each assertion shows
 * which source field fed which NetflixProfile field.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.netflix.android.api.netflixsdk.NetflixProfile;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The state the game receives is derived from the user agent's current profile and language,
 * and keeps the profile it had before.
 */
@RunWith(RobolectricTestRunner.class)
public class NfgSdkHelperTest {
    static UserProfile profile(String gamerProfileId) {
        return new UserProfile() {
            // Each field gets its own prefix. For "first", the ucid is "player-first", the token
            // is "token-first" and the logging id is "log-first", so playerId equal to
            // "player-first" can only have come from the ucid.
            private String ucid = "player-" + gamerProfileId;
            private String fullHandle;
            private HandleConfiguration handleConfiguration;
            private String token = "token-" + gamerProfileId;
            private String gamer = gamerProfileId;
            private String logging = "log-" + gamerProfileId;
            @Override public String getUcid() { return ucid; }
            @Override public void setUcid(String v) { ucid = v; }
            @Override public String getFullHandle() { return fullHandle; }
            @Override public void setFullHandle(String v) { fullHandle = v; }
            @Override public HandleConfiguration getHandleConfiguration() { return handleConfiguration; }
            @Override public void setHandleConfiguration(HandleConfiguration v) { handleConfiguration = v; }
            @Override public String getGamerAccessToken() { return token; }
            @Override public void setGamerAccessToken(String v) { token = v; }
            @Override public String getGamerProfileId() { return gamer; }
            @Override public void setGamerProfileId(String v) { gamer = v; }
            @Override public String getLoggingId() { return logging; }
            @Override public void setLoggingId(String v) { logging = v; }
            @Override public String getAvatarUrl() { return null; }
            @Override public boolean isPrimaryProfile() { return true; }
            @Override public boolean isProfilePinLocked() { return false; }
            @Override public boolean isKidsProfile() { return false; }
            @Override public String getPrimaryLanguage() { return null; }
            @Override public String getProfileName() { return gamerProfileId; }
            @Override public String getProfileGuid() { return "guid-" + gamerProfileId; }
        };
    }

    /**
     * Returns the current NetflixProfile for a signed-in agent holding profile "g" and the given
     * language, built from a state with no profiles.
     */
    private static NetflixProfile stateFor(String language) {
        TestUserAgent agent = new TestUserAgent();
        agent.state = UserAgent.UserState.SignedIn;
        agent.profile = profile("g");
        agent.language = language;
        return NfgSdkHelper.INSTANCE.withProfile(agent, new NetflixSdkState(null, null)).currentProfile;
    }

    @Test
    public void theNewStateHoldsTheAgentsProfileAndTheOneBeforeIt() {
        TestUserAgent agent = new TestUserAgent();
        agent.state = UserAgent.UserState.SignedIn;
        agent.profile = profile("first");
        agent.language = "pt-BR";
        // NetflixSdkState(null, null) is the starting point, with no current profile and no
        // previous one, which is why previousProfile is null below.
        NetflixSdkState first = NfgSdkHelper.INSTANCE.withProfile(agent, new NetflixSdkState(null, null));

        NetflixProfile current = first.currentProfile;
        assertEquals("first", current.gamerProfileId);
        assertEquals("log-first", current.loggingId);
        assertEquals("token-first", current.netflixAccessToken);
        assertEquals("player-first", current.playerId);
        // "pt-BR" splits at the hyphen into language "pt" and country "BR". With no third part,
        // the variant stays null.
        assertEquals("pt", current.locale.language);
        assertEquals("BR", current.locale.country);
        assertNull(current.locale.variant);
        assertNull(first.previousProfile);

        // With the agent's profile removed, the new state has no current profile.
        agent.profile = null;
        NetflixSdkState signedOut = NfgSdkHelper.INSTANCE.withProfile(agent, first);
        assertNull(signedOut.currentProfile);
        // assertSame checks that the earlier current profile is kept as previousProfile by
        // identity.
        assertSame(current, signedOut.previousProfile);
    }

    @Test
    public void chineseGetsTraditionalScriptForItsRegionsAndSimplifiedOtherwise() {
        // "zh-tw" gives language "zh-Hant" and country "TW", upper-cased from the input, while
        // bare "zh" gives "zh-Hans". In "en-US-POSIX" the third part becomes the variant.
        assertEquals("zh-Hant", stateFor("zh-tw").locale.language);
        assertEquals("TW", stateFor("zh-tw").locale.country);
        assertEquals("zh-Hans", stateFor("zh").locale.language);
        assertEquals("en", stateFor("en-US-POSIX").locale.language);
        assertEquals("POSIX", stateFor("en-US-POSIX").locale.variant);
    }
}
