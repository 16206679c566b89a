/*
 * Inflates the single-avatar layout without attaching it, and exposes the FrameLayout root and the
 * required avatar image view.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.nfgsdk.R;

public final class ProfileItemAvatarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NetflixImageView avatar;

    private ProfileItemAvatarBinding(@NonNull FrameLayout rootView,
            @NonNull NetflixImageView avatar) {
        this.rootView = rootView;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.profile_item_avatar, parent, false);
        int id;
        missingId: {
            // This is the only required lookup. If the layout lacks this ID, the break skips the
            // return and inflate throws a NullPointerException naming the avatar resource.
            id = R.id.avatar;
            NetflixImageView avatar = ViewBindings.findChildViewById(root, id);
            if (avatar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; otherwise
            // ClassCastException is thrown.
            return new ProfileItemAvatarBinding((FrameLayout) root, avatar);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
