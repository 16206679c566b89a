/*
 * Inflates the interstitial handle card and wraps its nested profile avatar in a ProfileView
 * binding. The card title must exist for inflation to succeed, yet only the root and the avatar
 * binding are kept, and callers reach other views through those.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/**
 * View binding for the interstitial handle card, holding the profile avatar.
 */
public final class InterstitialHandleCard implements ViewBinding {
    private final NestedScrollView rootView;

    public final ProfileView profileAvatar;

    private InterstitialHandleCard(
            final NestedScrollView rootView,
            final ProfileView profileAvatar
    ) {
        this.rootView = rootView;
        this.profileAvatar = profileAvatar;
    }

    public final NestedScrollView getRootView() {
        return this.rootView;
    }

    public static InterstitialHandleCard inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {

        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // the parent without adding the view to it.
        final var rootView = paramLayoutInflater.inflate(
                R.layout.interstitial_handle_card,
                paramViewGroup,
                false
        );
        // The subtitle is optional, so its lookup result is not checked.
        ViewBindings.findChildViewById(rootView, R.id.handle_card_subtitle);
        var id = R.id.handle_card_title;
        final var handleCardTitle = (NetflixTextView) ViewBindings.findChildViewById(rootView, id);

        if (handleCardTitle != null) {

            id = R.id.profile_avatar;
            var profileAvatar = ViewBindings.findChildViewById(rootView, id);
            if (profileAvatar != null) {

                // ProfileView.bind runs its own required-view checks on the avatar subtree and
                // throws for any view it cannot find, so this factory can also fail from inside
                // that call.
                final var profileAvatarBinding = ProfileView.bind(profileAvatar);
                return new InterstitialHandleCard((NestedScrollView) rootView, profileAvatarBinding);
            }
        }

        // Reached when the title or the avatar is missing, and id names whichever lookup failed
        // first.
        final var resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
