/*
 * Inflates the interstitial social card layout and checks that five required child views exist
 * before returning a binding that exposes only the scroll-view root. The invite, online, play,
 * subtitle and title views are looked up in that order. The first one that is missing stops the
 * checks and raises a NullPointerException naming its resource, so a caller never receives a
 * binding for an incomplete layout.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class InterstitialSocialCardBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    private InterstitialSocialCardBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static InterstitialSocialCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout parameters and may be null. The
        // caller must add getRoot() to a container itself.
        View root = inflater.inflate(R.layout.interstitial_social_card, parent, false);
        int id;
        // Each break leaves id holding the ID whose lookup returned null, and the code after the
        // block turns that ID into the error message.
        missingId: {
            id = R.id.social_card_invite;
            LinearLayout socialCardInvite = ViewBindings.findChildViewById(root, id);
            if (socialCardInvite == null) {
                break missingId;
            }

            id = R.id.social_card_online;
            LinearLayout socialCardOnline = ViewBindings.findChildViewById(root, id);
            if (socialCardOnline == null) {
                break missingId;
            }

            id = R.id.social_card_play;
            LinearLayout socialCardPlay = ViewBindings.findChildViewById(root, id);
            if (socialCardPlay == null) {
                break missingId;
            }

            id = R.id.social_card_subtitle;
            NetflixTextView socialCardSubtitle = ViewBindings.findChildViewById(root, id);
            if (socialCardSubtitle == null) {
                break missingId;
            }

            id = R.id.social_card_title;
            NetflixTextView socialCardTitle = ViewBindings.findChildViewById(root, id);
            if (socialCardTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a NestedScrollView; any other root type throws
            // ClassCastException here, after all five checks have passed.
            return new InterstitialSocialCardBinding((NestedScrollView) root);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
