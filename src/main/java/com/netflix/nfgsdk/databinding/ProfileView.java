/*
 * Binds the profile view layout: avatar image, PIN lock image, handle icon, handle text, the
 * container around the handle, and profile name. bind works on a view tree that already exists,
 * which lets other bindings such as InterstitialHandleCard wrap an included profile view, while
 * inflate creates a fresh tree and hands it to bind. Every lookup is required, so any missing
 * child makes bind throw instead of returning a partial binding.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/**
 * View binding for the profile view layout.
 */
public final class ProfileView implements ViewBinding {

    public final NetflixImageView avatar;

    public final NetflixImageView avatarPinLock;

    private final ConstraintLayout rootVew;

    public final NetflixImageView iconHandle;

    public final NetflixTextView profileHandle;

    public final LinearLayout profileHandleContainer;

    public final NetflixTextView profileName;

    private ProfileView(final ConstraintLayout paramConstraintLayout2, final NetflixImageView paramImageView, final NetflixImageView paramImageView2, final NetflixImageView paramImageView3, final NetflixTextView paramNetflixTextView, final LinearLayout paramLinearLayout, final NetflixTextView paramNetflixTextView2) {
        this.rootVew = paramConstraintLayout2;
        this.avatar = paramImageView;
        this.avatarPinLock = paramImageView2;
        this.iconHandle = paramImageView3;
        this.profileHandle = paramNetflixTextView;
        this.profileHandleContainer = paramLinearLayout;
        this.profileName = paramNetflixTextView2;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootVew;
    }

    /**
     * Searches paramView's descendants by ID in the order avatar, lock, handle icon, handle text,
     * container, name; id is updated before each lookup so the exception after the nested checks
     * names the first one not found.
     */
    public static ProfileView bind(View paramView) {

        int id = R.id.avatar;
        final var rImage = (NetflixImageView) ViewBindings.findChildViewById(paramView, id);
        if (rImage != null) {

            id = R.id.avatar_pin_lock;
            final var rLockImage = (NetflixImageView) ViewBindings.findChildViewById(paramView, id);
            if (rLockImage != null) {

                id = R.id.icon_handle;
                final var rIconHandle = (NetflixImageView) ViewBindings.findChildViewById(paramView, id);
                if (rIconHandle != null) {

                    id = R.id.profile_handle;
                    final var rProfileHandle = (NetflixTextView) ViewBindings.findChildViewById(paramView, id);
                    if (rProfileHandle != null) {

                        id = R.id.profile_handle_container;
                        final var rProfileHandleContainer = (LinearLayout) ViewBindings.findChildViewById(paramView, id);
                        if (rProfileHandleContainer != null) {

                            id = R.id.profile_name;
                            final var rProfileName = (NetflixTextView) ViewBindings.findChildViewById(paramView, id);
                            if (rProfileName != null) {
                                // paramView itself becomes the root, so it must be a
                                // ConstraintLayout or this cast throws ClassCastException after
                                // all six lookups have succeeded.
                                return new ProfileView((ConstraintLayout) paramView, rImage, rLockImage, rIconHandle, rProfileHandle, rProfileHandleContainer, rProfileName);

                            }
                        }
                    }
                }
            }
        }

        // For example, a tree lacking profile_handle_container but holding the four views before
        // it leaves id at that container's ID, and the message names it.
        final var resourceName = paramView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ProfileView inflate(LayoutInflater paramLayoutInflater) {

        // A null parent means the root's own layout_ attributes are not turned into layout params,
        // and the returned root is unattached.
        return bind(
                paramLayoutInflater.inflate(R.layout.profile_view, null, false)
        );
    }


    @Override
    public final View getRoot() {
        return this.rootVew;
    }
}
