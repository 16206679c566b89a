/*
 * Inflates the login layout and binds its status group, status message and an embedded login form.
 * The form is found as a plain View and wrapped by LoginFormBinding.bind, so the form's own
 * children are resolved by that binding rather than here. Instances come only from inflate.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class LoginLayoutBinding implements ViewBinding {
    /**
     * Nested binding for the included form; callers reach the form's views through this field.
     */
    public final LoginFormBinding loginForm;
    public final LinearLayout loginStatusGroup;
    public final NetflixTextView loginStatusMessage;
    private final FrameLayout rootView;

    private LoginLayoutBinding(FrameLayout rootView, LoginFormBinding loginForm, LinearLayout loginStatusGroup, NetflixTextView loginStatusMessage) {
        this.rootView = rootView;
        this.loginForm = loginForm;
        this.loginStatusGroup = loginStatusGroup;
        this.loginStatusMessage = loginStatusMessage;
    }

    public final FrameLayout getRootLayout() {
        return this.rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static LoginLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.login_layout, parent, false);
        int i = R.id.login_form;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            // The form's children are resolved before the status views below are looked up.
            LoginFormBinding bind = LoginFormBinding.bind(findChildViewById);
            i = R.id.login_status_group;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.login_status_message;
                NetflixTextView netflixTextView = (NetflixTextView) ViewBindings.findChildViewById(view, i);
                if (netflixTextView != null) {
                    return new LoginLayoutBinding((FrameLayout) view, bind, linearLayout, netflixTextView);
                }
            }
        }
        // i names whichever of the three ids was being looked up when the chain stopped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
