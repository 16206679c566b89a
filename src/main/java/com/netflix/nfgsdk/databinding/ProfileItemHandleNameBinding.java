/*
 * Inflates the handle-name profile item layout and binds four required views under a
 * ConstraintLayout root: the handle text, its container, the name text and the lock icon. They are
 * checked in that order and all four are stored, so callers reach each one through a field. The
 * first missing view aborts inflation with a NullPointerException naming its resource. Inflation
 * does not attach the result to any parent.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class ProfileItemHandleNameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NetflixTextView handleName;

    @NonNull
    public final LinearLayout handleNameContainer;

    @NonNull
    public final NetflixTextView name;

    /**
     * Required like the other three, so a layout without the lock icon fails inflation rather than
     * leaving this field null.
     */
    @NonNull
    public final NetflixImageView profileIconLock;

    private ProfileItemHandleNameBinding(@NonNull ConstraintLayout rootView,
            @NonNull NetflixTextView handleName, @NonNull LinearLayout handleNameContainer,
            @NonNull NetflixTextView name, @NonNull NetflixImageView profileIconLock) {
        this.rootView = rootView;
        this.handleName = handleName;
        this.handleNameContainer = handleNameContainer;
        this.name = name;
        this.profileIconLock = profileIconLock;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileItemHandleNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToParent is false, so parent only shapes layout parameters and may be null. The
        // caller is responsible for adding getRoot() to a container.
        View root = inflater.inflate(R.layout.profile_item_handle_name, parent, false);
        int id;
        // A break here carries the failing id to the throw after the block, so the error names the
        // first missing view in check order.
        missingId: {
            id = R.id.handle_name;
            NetflixTextView handleName = ViewBindings.findChildViewById(root, id);
            if (handleName == null) {
                break missingId;
            }

            id = R.id.handle_name_container;
            LinearLayout handleNameContainer = ViewBindings.findChildViewById(root, id);
            if (handleNameContainer == null) {
                break missingId;
            }

            id = R.id.name;
            NetflixTextView name = ViewBindings.findChildViewById(root, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.profile_icon_lock;
            NetflixImageView profileIconLock = ViewBindings.findChildViewById(root, id);
            if (profileIconLock == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other type throws
            // ClassCastException after all four lookups have succeeded.
            return new ProfileItemHandleNameBinding((ConstraintLayout) root, handleName,
                    handleNameContainer, name, profileIconLock);
        }
        // getResourceName formats the ID as package:type/entry, for example ending in
        // ":id/handle_name", and it throws Resources.NotFoundException if the ID cannot be
        // resolved.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
