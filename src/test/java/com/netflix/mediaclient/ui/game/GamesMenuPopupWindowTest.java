/*
 * Shows the menu popup over a plain activity using a test user agent, first without a signed-in
 * state and then signed in with a profile. It checks the header text, the header's collapse after
 * the animation time, the screen started by a tap, and dismissal. State and profile are set on the
 * agent before the second popup is built and shown.
 */
package com.netflix.mediaclient.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData;
import com.netflix.mediaclient.ui.menu.MenuActivity;
import com.netflix.nfgsdk.R;
import com.netflix.nfgsdk.internal.TestUserAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The menu bubble (and the access button, the same bubble at the top right) over the game: it shows
 * the signed-in profile with a welcome header, a tap opens the settings, and hiding dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesMenuPopupWindowTest {
    @Test
    public void showsTheSignedInProfileOpensSettingsAndHides() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TestUserAgent agent = new TestUserAgent();

        GamesMenuPopupWindow signedOutMenu = new GamesMenuPopupWindow(game);
        // With the agent not marked signed in, show sets no content view.
        signedOutMenu.show(agent, game, 2);
        assertNull(signedOutMenu.getContentView());

        agent.state = UserAgent.UserState.SignedIn;
        // The header text is built from this profile's name, giving Welcome, Ana.
        agent.profile = new UserProfileData(new JSONObject("{\"guid\":\"P1\",\"name\":\"Ana\"}"));
        GamesMenuPopupWindow menu = new GamesMenuPopupWindow(game);
        menu.show(agent, game, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isShowing());
        View bubble = menu.getContentView();
        TextView header = bubble.findViewById(R.id.message_header);
        assertEquals("Welcome, Ana", header.getText().toString());
        assertEquals(View.VISIBLE, header.getVisibility());
        // Advancing the looper by exactly the collapse time is enough for the header to go from
        // visible to gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GamesMenuView.ANIMATE_COLLAPSE_TIME_MS));
        assertEquals(View.GONE, header.getVisibility());

        bubble.performClick();
        // The settings screen is started from the game activity passed to show, so its shadow
        // holds the intent.
        assertEquals(MenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        menu.dismiss();
        assertFalse(menu.isShowing());
    }
}
