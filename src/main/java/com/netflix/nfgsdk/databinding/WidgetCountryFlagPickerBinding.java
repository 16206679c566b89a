/*
 * Attaches the country flag picker layout to a caller-supplied parent and keeps one typed handle,
 * the flag image, storing the parent itself as the root.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.nfgsdk.R;

public final class WidgetCountryFlagPickerBinding implements ViewBinding {
    public final NetflixImageView flagImage;
    /**
     * Holds the caller's parent, so getRoot returns a container this binding did not create.
     */
    private final View rootView;

    private WidgetCountryFlagPickerBinding(View rootView, NetflixImageView flagImage) {
        this.rootView = rootView;
        this.flagImage = flagImage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static WidgetCountryFlagPickerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Merge layout: children are attached directly to the parent
        inflater.inflate(R.layout.widget_country_flag_picker, parent);
        int i = R.id.flagImage;
        // Searched in parent, where the inflated children now sit; if flagImage is absent the
        // layout stays attached to parent but no binding is returned.
        NetflixImageView netflixImageView = (NetflixImageView) ViewBindings.findChildViewById(parent, i);
        if (netflixImageView != null) {
            return new WidgetCountryFlagPickerBinding(parent, netflixImageView);
        }
        // The message can only name flagImage, the one child checked.
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(i)));
    }
}
