/*
 * Inflates the games menu layout and binds its header text and profile icon, so callers reach both
 * views through typed fields instead of repeated lookups. inflate is the only way to build an
 * instance, and the private constructor runs only after every required child lookup has succeeded.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

public final class GamesMenuLayout implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView messageHeader;

    public final ImageView profileIconImageView;

    private GamesMenuLayout(final ConstraintLayout paramConstraintLayout2, final TextView paramTextView, final ImageView paramImageView) {
        this.rootView = paramConstraintLayout2;
        this.messageHeader = paramTextView;
        this.profileIconImageView = paramImageView;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    public static GamesMenuLayout inflate(LayoutInflater paramLayoutInflater) {
        // A null parent with attachToRoot false leaves the new view unattached, so the caller must
        // add getRoot() to a hierarchy itself.
        View _view = paramLayoutInflater.inflate(R.layout.games_menu_layout, null, false);
        // id always holds the last ID tried, so if the icon lookup fails the exception names
        // profile_icon_image_view rather than the header.
        int id = R.id.message_header;
        final var messageHeader = (TextView) ViewBindings.findChildViewById(_view, id);
        if (messageHeader != null) {
            id = R.id.profile_icon_image_view;
            final var profileIconImageView = (ImageView) ViewBindings.findChildViewById(_view, id);
            if (profileIconImageView != null) {
                return new GamesMenuLayout((ConstraintLayout) _view, messageHeader, profileIconImageView);
            }
        }

        final var resourceName = _view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
