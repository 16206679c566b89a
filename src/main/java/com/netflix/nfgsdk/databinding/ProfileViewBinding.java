/*
 * Binds the profile tile layout: avatar, PIN lock badge, handle icon and text, handle container
 * and profile name. This class splits inflation from lookup: inflate builds the view and delegates
 * to bind, and bind resolves the six children of any already-inflated hierarchy carrying these
 * ids. bind throws on the first absent child, so a returned binding has every field non-null.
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

public final class ProfileViewBinding implements ViewBinding {
    public final NetflixImageView avatar;
    public final NetflixImageView avatarPinLock;
    public final NetflixImageView iconHandle;
    public final NetflixTextView profileHandle;
    public final LinearLayout profileHandleContainer;
    public final NetflixTextView profileName;
    private final ConstraintLayout rootView;

    private ProfileViewBinding(ConstraintLayout rootView, NetflixImageView avatar, NetflixImageView avatarPinLock, NetflixImageView iconHandle, NetflixTextView profileHandle, LinearLayout profileHandleContainer, NetflixTextView profileName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarPinLock = avatarPinLock;
        this.iconHandle = iconHandle;
        this.profileHandle = profileHandle;
        this.profileHandleContainer = profileHandleContainer;
        this.profileName = profileName;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent, so the root gets no layout params from a container; the caller
     * must supply them when adding getRoot() to a parent.
     */
    public static ProfileViewBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.profile_view, null, false));
    }

    /**
     * Accepts any view whose subtree contains the six ids; the view itself must be a
     * ConstraintLayout, because it is cast to one when the binding is built.
     */
    public static ProfileViewBinding bind(View view) {
        int i = R.id.avatar;
        NetflixImageView netflixImageView = (NetflixImageView) ViewBindings.findChildViewById(view, i);
        if (netflixImageView != null) {
            i = R.id.avatar_pin_lock;
            NetflixImageView netflixImageView2 = (NetflixImageView) ViewBindings.findChildViewById(view, i);
            if (netflixImageView2 != null) {
                i = R.id.icon_handle;
                NetflixImageView netflixImageView3 = (NetflixImageView) ViewBindings.findChildViewById(view, i);
                if (netflixImageView3 != null) {
                    i = R.id.profile_handle;
                    NetflixTextView netflixTextView = (NetflixTextView) ViewBindings.findChildViewById(view, i);
                    if (netflixTextView != null) {
                        i = R.id.profile_handle_container;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            i = R.id.profile_name;
                            NetflixTextView netflixTextView2 = (NetflixTextView) ViewBindings.findChildViewById(view, i);
                            if (netflixTextView2 != null) {
                                // Three arguments share one image view type and two share one text
                                // view type, so only this order keeps each field bound to its own
                                // id.
                                return new ProfileViewBinding((ConstraintLayout) view, netflixImageView, netflixImageView2, netflixImageView3, netflixTextView, linearLayout, netflixTextView2);
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the first child found missing, for example R.id.icon_handle when
        // avatar and avatar_pin_lock were both present.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
