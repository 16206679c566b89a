/*
 * Shows InterstitialDialogFragment over a themed host activity and walks through it as a user
 * would, idling the main looper after showing it and after clicks so posted page changes and the
 * dismissal take effect. One test covers the dialog's width, the close label's placement, the
 * first card's example handle, which buttons show on the first and last cards, and that done
 * removes the dialog.
 */
package com.netflix.mediaclient.ui.identity.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import com.netflix.nfgsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The handle screen's explanation: a dialog as wide as one on a device, its close button showing its word;
 * three cards paged with next/back, the first showing an example profile with a handle; done closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialDialogFragmentTest {
    @Test
    public void pagesThroughTheCardsAndCloses() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the created activity before setup so the layouts inflated in
        // onCreate resolve its attributes.
        controller.get().setTheme(R.style.Theme_NetflixGames);
        FragmentActivity activity = controller.setup().get();
        InterstitialDialogFragment dialog = new InterstitialDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), InterstitialDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();

        View view = dialog.requireView();
        // The dialog window is 95% of the display width, truncated to an int: a 1080 px display
        // gives 1026.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95f), dialog.requireDialog().getWindow().getDecorView().getWidth());
        ArrayList<View> words = new ArrayList<>();
        view.findViewsWithText(words, "Close", View.FIND_VIEWS_WITH_TEXT);
        Rect button = new Rect(), word = new Rect();
        view.findViewById(R.id.closeButton).getGlobalVisibleRect(button);
        words.get(0).getGlobalVisibleRect(word);
        assertTrue(button.contains(word));
        ViewPager2 pager = view.findViewById(R.id.interstitial_pager);
        View back = view.findViewById(R.id.back_button);
        View next = view.findViewById(R.id.next_button);
        View done = view.findViewById(R.id.done_button);
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.GONE, done.getVisibility());
        // The first card's fragment is found in the dialog's child fragment manager under the tag
        // f0.
        TextView handle = dialog.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.profile_handle);
        assertEquals("SassyCat", handle.getText().toString());

        // Two clicks from card 0 reach the last card, index 2, where next is hidden and back
        // shows.
        next.performClick();
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, next.getVisibility());

        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After done and an idle, the dialog is no longer added to its fragment manager.
        assertFalse(dialog.isAdded());
    }
}
