/*
 * Inflates the PIN entry dialog layout and binds its progress spinner, forgot-PIN text, error
 * icon, PIN input field and message text. inflate checks each child in a fixed order and builds
 * the binding only once all five are found, and the first absent view aborts the chain with an
 * exception. getRootLayout and getRoot return the same root, one typed as ConstraintLayout and one
 * as plain View.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class PinDialog implements ViewBinding {
    private final ConstraintLayout rootVew;
    public final ProgressBar progressBar;
    public final NetflixTextView forgotText;
    public final ImageView inputErrorIcon;
    public final EditText pinInput;
    public final NetflixTextView textView;

    private PinDialog(
            final ConstraintLayout paramConstraintLayout2, final ProgressBar paramProgressBar, final NetflixTextView paramNetflixTextView, final ImageView paramImageView, final EditText paramEditText,
            final NetflixTextView paramNetflixTextView2
    ) {
        this.rootVew = paramConstraintLayout2;
        this.progressBar = paramProgressBar;
        this.forgotText = paramNetflixTextView;
        this.inputErrorIcon = paramImageView;
        this.pinInput = paramEditText;
        this.textView = paramNetflixTextView2;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootVew;
    }

    public static PinDialog inflate(LayoutInflater paramLayoutInflater, ViewGroup parView) {
        // The parent supplies layout params but the view is not attached, so the caller adds it.
        View _view = paramLayoutInflater.inflate(R.layout.pin_dialog, parView, false);
        // Each nested check reassigns id before its lookup; for example, if the spinner, forgot
        // text and error icon are found but pin_input is not, id is still pin_input when control
        // falls through and the message names it.
        int id = R.id.dialog_pin_progress_spinner;
        final var progressBar = (ProgressBar) ViewBindings.findChildViewById(_view, id);
        if (progressBar != null) {
            id = R.id.pin_forgot;
            var forgotText = (NetflixTextView) ViewBindings.findChildViewById(_view, id);
            if (forgotText != null) {
                id = R.id.pin_ic_input_error;
                var inputErrorIcon = (ImageView) ViewBindings.findChildViewById(_view, id);
                if (inputErrorIcon != null) {
                    id = R.id.pin_input;
                    final var pinInput = (EditText) ViewBindings.findChildViewById(_view, id);
                    if (pinInput != null) {
                        id = R.id.pin_message;
                        final var textView = (NetflixTextView) ViewBindings.findChildViewById(_view, id);
                        if (textView != null) {
                            // The unchecked cast holds only if the layout's root element is a
                            // ConstraintLayout.
                            return new PinDialog((ConstraintLayout) _view, progressBar, forgotText, inputErrorIcon, pinInput, textView);
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form of the ID, and that form is appended
        // to the message.
        final var resourceName = _view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootVew;
    }
}
