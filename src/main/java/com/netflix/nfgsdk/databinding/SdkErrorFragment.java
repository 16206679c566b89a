/*
 * Inflates the SDK error screen layout and binds its title, message and two action buttons.
 * inflate also requires a center guideline to be present but does not store it, so the guideline
 * only has to exist for binding to succeed. Lookups run in a fixed order and the binding is built
 * only when all five are found, and the first missing one ends the chain in an exception naming
 * it.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.nfgsdk.R;

public final class SdkErrorFragment implements ViewBinding {
    private final ConstraintLayout rootVew;

    public final TextView messageTextView;

    public final NetflixTextButton primaryActionButton;

    public final NetflixTextButton secondaryActionButton;

    public final TextView titleTextView;

    private SdkErrorFragment(
            final ConstraintLayout paramConstraintLayout2, final TextView paramTextView, final NetflixTextButton paramNetflixTextButton, final NetflixTextButton paramNetflixTextButton2,
            final TextView paramTextView2
    ) {
        this.rootVew = paramConstraintLayout2;
        this.messageTextView = paramTextView;
        this.primaryActionButton = paramNetflixTextButton;
        this.secondaryActionButton = paramNetflixTextButton2;
        this.titleTextView = paramTextView2;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootVew;
    }

    public static SdkErrorFragment inflate(LayoutInflater paramLayoutInflater, ViewGroup parView) {
        // The parent is used for layout params only, and the returned root is left unattached.
        View _view = paramLayoutInflater.inflate(R.layout.sdk_error_fragment, parView, false);
        int id = R.id.centerGuideline;
        // A missing guideline fails inflation just like a missing button, even though no field
        // keeps it.
        final var centerGuideline = (Guideline) ViewBindings.findChildViewById(_view, id);
        if (centerGuideline != null) {
            id = R.id.messageTextView;
            final var messageTextView = (TextView) ViewBindings.findChildViewById(_view, id);
            if (messageTextView != null) {
                id = R.id.primaryActionButton;
                final var primaryActionButton = (NetflixTextButton) ViewBindings.findChildViewById(_view, id);
                if (primaryActionButton != null) {
                    id = R.id.secondaryActionButton;
                    final var secondaryActionButton = (NetflixTextButton) ViewBindings.findChildViewById(_view, id);
                    if (secondaryActionButton != null) {
                        id = R.id.titleTextView;
                        final var titleTextView = (TextView) ViewBindings.findChildViewById(_view, id);
                        if (titleTextView != null) {
                            // Constructor argument order differs from lookup order, with the
                            // guideline skipped and the title last; the cast requires a
                            // ConstraintLayout root.
                            return new SdkErrorFragment((ConstraintLayout) _view, messageTextView, primaryActionButton, secondaryActionButton, titleTextView);
                        }
                    }
                }
            }
        }
        // For example, with the guideline and message found but primaryActionButton absent, id
        // still holds that button's ID here.
        final var resourceName = _view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootVew;
    }
}
