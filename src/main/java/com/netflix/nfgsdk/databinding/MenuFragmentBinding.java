/*
 * Inflates the menu fragment layout, verifies ten required child views and builds a binding that
 * holds nine of them plus the scroll-view root. The aboutDevice view is handed to
 * ParseError.NetworkError, and the returned object, not the raw view, is stored in the aboutDevice
 * field. Lookups run in a fixed order, and the first missing required view throws a
 * NullPointerException naming its resource. The guideline lookup is the only one whose result is
 * never checked, and the netflixImageView is required but not stored.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.menu.ProfileSelectorView;
import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.nfgsdk.R;

public final class MenuFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Holds whatever ParseError.NetworkError returned for the aboutDevice view during inflate, not
     * the view itself.
     */
    @NonNull
    public final ParseError aboutDevice;

    @NonNull
    public final LinearLayout accountSettings;

    @NonNull
    public final NetflixImageView closeButton;

    @NonNull
    public final LinearLayout communityGuidelinesSettings;

    @NonNull
    public final LinearLayout helpSettings;

    @NonNull
    public final NetflixTextButton manageGameHandleButton;

    @NonNull
    public final ConstraintLayout menu;

    @NonNull
    public final ProfileSelectorView profileSelector;

    @NonNull
    public final NetflixTextButton signOutSetting;

    /**
     * Private, so inflate is the only way to build an instance. It receives the converted
     * aboutDevice object rather than the raw view.
     */
    private MenuFragmentBinding(@NonNull NestedScrollView rootView, @NonNull ParseError aboutDevice,
            @NonNull LinearLayout accountSettings, @NonNull NetflixImageView closeButton,
            @NonNull LinearLayout communityGuidelinesSettings, @NonNull LinearLayout helpSettings,
            @NonNull NetflixTextButton manageGameHandleButton, @NonNull ConstraintLayout menu,
            @NonNull ProfileSelectorView profileSelector, @NonNull NetflixTextButton signOutSetting) {
        this.rootView = rootView;
        this.aboutDevice = aboutDevice;
        this.accountSettings = accountSettings;
        this.closeButton = closeButton;
        this.communityGuidelinesSettings = communityGuidelinesSettings;
        this.helpSettings = helpSettings;
        this.manageGameHandleButton = manageGameHandleButton;
        this.menu = menu;
        this.profileSelector = profileSelector;
        this.signOutSetting = signOutSetting;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout parameters and may be null. The
        // caller attaches getRoot() itself.
        View root = inflater.inflate(R.layout.menu_fragment, parent, false);
        int id;
        // Each break skips the return and reaches the throw with id still set to the required
        // lookup that failed.
        missingId: {
            id = R.id.aboutDevice;
            View aboutDevice = ViewBindings.findChildViewById(root, id);
            if (aboutDevice == null) {
                break missingId;
            }
            // Runs only after the null check above, so NetworkError always receives a non-null
            // view. Any exception it throws leaves inflate directly instead of producing the
            // missing-view message.
            ParseError binding_aboutDevice = ParseError.NetworkError(aboutDevice);

            id = R.id.account_settings;
            LinearLayout accountSettings = ViewBindings.findChildViewById(root, id);
            if (accountSettings == null) {
                break missingId;
            }

            // Optional view; its absence is not an error.
            ViewBindings.findChildViewById(root, R.id.centerGuideline);

            // id is reassigned only for required views, so the optional lookup above can never
            // become the ID named in the error.
            id = R.id.closeButton;
            NetflixImageView closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.community_guidelines_settings;
            LinearLayout communityGuidelinesSettings = ViewBindings.findChildViewById(root, id);
            if (communityGuidelinesSettings == null) {
                break missingId;
            }

            id = R.id.help_settings;
            LinearLayout helpSettings = ViewBindings.findChildViewById(root, id);
            if (helpSettings == null) {
                break missingId;
            }

            id = R.id.manage_game_handle_button;
            NetflixTextButton manageGameHandleButton = ViewBindings.findChildViewById(root, id);
            if (manageGameHandleButton == null) {
                break missingId;
            }

            // This ConstraintLayout is a child found inside the root scroll view and is distinct
            // from it; getRoot returns the scroll view, not this view.
            id = R.id.menu;
            ConstraintLayout menu = ViewBindings.findChildViewById(root, id);
            if (menu == null) {
                break missingId;
            }

            // Required but not kept in a field: if it is absent, inflation still aborts here.
            id = R.id.netflixImageView;
            NetflixImageView netflixImageView = ViewBindings.findChildViewById(root, id);
            if (netflixImageView == null) {
                break missingId;
            }

            id = R.id.profile_selector;
            ProfileSelectorView profileSelector = ViewBindings.findChildViewById(root, id);
            if (profileSelector == null) {
                break missingId;
            }

            id = R.id.signOutSetting;
            NetflixTextButton signOutSetting = ViewBindings.findChildViewById(root, id);
            if (signOutSetting == null) {
                break missingId;
            }

            // The cast assumes the inflated root is a NestedScrollView; any other root type throws
            // ClassCastException after all ten checks have passed.
            return new MenuFragmentBinding((NestedScrollView) root, binding_aboutDevice,
                    accountSettings, closeButton, communityGuidelinesSettings, helpSettings,
                    manageGameHandleButton, menu, profileSelector, signOutSetting);
        }
        // The message carries the full resource name in package:type/entry form, for example one
        // ending in ":id/closeButton" when that view is missing.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
