/*
 * Binds the disclaimer layout's info text and not-a-bot button, which inflate adds straight into
 * the caller's parent. The parent then doubles as the binding's root, so getRoot returns the very
 * container passed in.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class RecaptchaDisclaimerBinding implements ViewBinding {
    public final NetflixTextView recaptchaInfo;
    public final NetflixTextButton recaptchaNotbot;
    /**
     * Typed only as View because it is whatever parent the caller supplied.
     */
    private final View rootView;

    private RecaptchaDisclaimerBinding(View rootView, NetflixTextView recaptchaInfo, NetflixTextButton recaptchaNotbot) {
        this.rootView = rootView;
        this.recaptchaInfo = recaptchaInfo;
        this.recaptchaNotbot = recaptchaNotbot;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static RecaptchaDisclaimerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Merge layout: children are attached directly to the parent
        inflater.inflate(R.layout.recaptcha_disclaimer, parent);
        int i = R.id.recaptcha_info;
        // The lookups search parent because that is where the inflated children were added.
        NetflixTextView netflixTextView = (NetflixTextView) ViewBindings.findChildViewById(parent, i);
        if (netflixTextView != null) {
            i = R.id.recaptcha_notbot;
            NetflixTextButton netflixTextButton = (NetflixTextButton) ViewBindings.findChildViewById(parent, i);
            if (netflixTextButton != null) {
                // parent must be non-null, since a merge layout needs a root to attach to; that
                // same parent becomes getRoot().
                return new RecaptchaDisclaimerBinding(parent, netflixTextView, netflixTextButton);
            }
        }
        // Resource names come from parent's resources, as no separate root view exists.
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(i)));
    }
}
