/*
 * Inflates the interstitial pager layout and holds typed references to its pager, tab strip and
 * back, next, done and close controls, so callers reach each child without their own lookups. The
 * static inflate method is the only way to build an instance: it resolves each child id in turn
 * and hands the results to the private constructor. The CardView root is exposed typed through
 * getRootLayout and as a plain View through getRoot for the ViewBinding contract.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.nfgsdk.R;

public final class InterstitialViewpagerLayoutBinding implements ViewBinding {
    public final NetflixTextButton backButton;
    public final NetflixImageView closeButton;
    public final NetflixTextButton doneButton;
    public final ViewPager2 interstitialPager;
    public final TabLayout interstitialTabLayout;
    public final NetflixTextButton nextButton;
    private final CardView rootView;

    private InterstitialViewpagerLayoutBinding(CardView rootView, NetflixTextButton backButton, NetflixImageView closeButton, NetflixTextButton doneButton, ViewPager2 interstitialPager, TabLayout interstitialTabLayout, NetflixTextButton nextButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.doneButton = doneButton;
        this.interstitialPager = interstitialPager;
        this.interstitialTabLayout = interstitialTabLayout;
        this.nextButton = nextButton;
    }

    public final CardView getRootLayout() {
        return this.rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static InterstitialViewpagerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot keeps the new view detached, with parent only supplying
        // layout params, so the caller must add getRoot() to a container itself.
        View view = inflater.inflate(R.layout.interstitial_viewpager_layout, parent, false);
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception below names exactly that id; for example, if done_button is absent, i equals
        // R.id.done_button when control falls through.
        int i = R.id.back_button;
        NetflixTextButton netflixTextButton = (NetflixTextButton) ViewBindings.findChildViewById(view, i);
        if (netflixTextButton != null) {
            i = R.id.closeButton;
            NetflixImageView netflixImageView = (NetflixImageView) ViewBindings.findChildViewById(view, i);
            if (netflixImageView != null) {
                i = R.id.done_button;
                NetflixTextButton netflixTextButton2 = (NetflixTextButton) ViewBindings.findChildViewById(view, i);
                if (netflixTextButton2 != null) {
                    i = R.id.interstitial_pager;
                    ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, i);
                    if (viewPager2 != null) {
                        i = R.id.interstitial_tab_layout;
                        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, i);
                        if (tabLayout != null) {
                            i = R.id.next_button;
                            NetflixTextButton netflixTextButton3 = (NetflixTextButton) ViewBindings.findChildViewById(view, i);
                            if (netflixTextButton3 != null) {
                                // The root cast assumes the layout's top-level element is a
                                // CardView; any other root type raises ClassCastException here.
                                return new InterstitialViewpagerLayoutBinding((CardView) view, netflixTextButton, netflixImageView, netflixTextButton2, viewPager2, tabLayout, netflixTextButton3);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
