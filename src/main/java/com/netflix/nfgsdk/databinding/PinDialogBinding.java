/*
 * Inflates the PIN entry dialog layout and keeps typed handles to its progress spinner, input
 * field, message, error icon and forgot link. inflate resolves the five children in a fixed order
 * and throws on the first one absent. Otherwise it passes them with the ConstraintLayout root to
 * the private constructor. getRootLayout and getRoot return the same root object.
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

public final class PinDialogBinding implements ViewBinding {
    /**
     * Bound from the id dialog_pin_progress_spinner, so this field name does not match its layout
     * id.
     */
    public final ProgressBar progressBar;
    public final NetflixTextView pinForgot;
    public final ImageView pinIcInputError;
    public final EditText pinInput;
    public final NetflixTextView pinMessage;
    private final ConstraintLayout rootView;

    private PinDialogBinding(ConstraintLayout rootView, ProgressBar progressBar, NetflixTextView pinForgot, ImageView pinIcInputError, EditText pinInput, NetflixTextView pinMessage) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.pinForgot = pinForgot;
        this.pinIcInputError = pinIcInputError;
        this.pinInput = pinInput;
        this.pinMessage = pinMessage;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static PinDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.pin_dialog, parent, false);
        int i = R.id.dialog_pin_progress_spinner;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
        if (progressBar != null) {
            i = R.id.pin_forgot;
            NetflixTextView netflixTextView = (NetflixTextView) ViewBindings.findChildViewById(view, i);
            if (netflixTextView != null) {
                i = R.id.pin_ic_input_error;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.pin_input;
                    EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                    if (editText != null) {
                        i = R.id.pin_message;
                        NetflixTextView netflixTextView2 = (NetflixTextView) ViewBindings.findChildViewById(view, i);
                        if (netflixTextView2 != null) {
                            // Argument order must match the constructor's parameter order;
                            // pin_forgot and pin_message share one type, so swapping them would
                            // still compile yet bind each field to the other view.
                            return new PinDialogBinding((ConstraintLayout) view, progressBar, netflixTextView, imageView, editText, netflixTextView2);
                        }
                    }
                }
            }
        }
        // If pin_input is missing, for example, the first three lookups succeed, i equals
        // R.id.pin_input, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
