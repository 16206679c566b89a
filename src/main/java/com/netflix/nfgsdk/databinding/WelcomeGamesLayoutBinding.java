/*
 * Inflates the welcome games layout, requires six child views to exist, and exposes only the root
 * scroll view and the button view. After button, the content container, image, signout button, sub
 * header and textView2 are checked in order but not stored, so callers that need them must look
 * them up from getRoot() themselves. The first missing view throws a NullPointerException naming
 * its resource.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class WelcomeGamesLayoutBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * This is the only child view with a field, and it is the first ID checked during inflate.
     */
    @NonNull
    public final NetflixTextButton button;

    private WelcomeGamesLayoutBinding(@NonNull NestedScrollView rootView,
            @NonNull NetflixTextButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeGamesLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout parameters and may be null; the
        // caller attaches the returned root.
        View root = inflater.inflate(R.layout.welcome_games_layout, parent, false);
        int id;
        missingId: {
            id = R.id.button;
            NetflixTextButton button = ViewBindings.findChildViewById(root, id);
            if (button == null) {
                break missingId;
            }

            // From this lookup onward, views are checked for presence only; their references are
            // dropped when inflate returns.
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(root, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.imageView;
            NetflixImageView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            // signout is a separate NetflixTextButton from button, and it is required even though
            // the binding keeps no reference to it.
            id = R.id.signout;
            NetflixTextButton signout = ViewBindings.findChildViewById(root, id);
            if (signout == null) {
                break missingId;
            }

            id = R.id.sub_header;
            NetflixTextView subHeader = ViewBindings.findChildViewById(root, id);
            if (subHeader == null) {
                break missingId;
            }

            id = R.id.textView2;
            NetflixTextView textView2 = ViewBindings.findChildViewById(root, id);
            if (textView2 == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a NestedScrollView; any other root type throws
            // ClassCastException after all six checks have passed.
            return new WelcomeGamesLayoutBinding((NestedScrollView) root, button);
        }
        // id still holds the last lookup attempted, so the message names the first missing view,
        // in package:type/entry form.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
