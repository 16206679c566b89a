/*
 * Binds an already inflated login form view tree: bind looks up sixteen required views by ID in a
 * fixed order and stores thirteen of them, plus the root, in public final fields. Because bind
 * inflates nothing, the caller owns inflation and any attachment of the root. The image view and
 * the two TextInputLayouts are checked for presence but have no field. The first missing view ends
 * the search and throws a NullPointerException naming its resource, so a LoginFormBinding exists
 * only for a complete view tree.
 */
package com.netflix.nfgsdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.netflix.mediaclient.ui.auth.login.RecaptchaDisclaimer;
import com.netflix.mediaclient.ui.auth.login.phone.CountryFlagPicker;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/**
 * Every public field is set once, by the private constructor, which bind reaches only after each
 * required lookup has returned a non-null view, so no field is ever null.
 */
public final class LoginFormBinding implements ViewBinding {
    /**
     * The view passed to bind, typed as ConstraintLayout because bind casts it before
     * construction; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CountryFlagPicker countryPicker;

    @NonNull
    public final LinearLayout emailHolder;

    @NonNull
    public final NetflixTextView emailInlineError;

    @NonNull
    public final NetflixTextButton loginActionButton;

    @NonNull
    public final NetflixTextButton loginActionForgotPass;

    @NonNull
    public final NetflixTextButton loginActionHelp;

    /**
     * loginEmail and loginPassword are the TextInputEditText children. The TextInputLayouts around
     * them are only checked in bind and are not reachable through this binding.
     */
    @NonNull
    public final TextInputEditText loginEmail;

    @NonNull
    public final TextInputEditText loginPassword;

    @NonNull
    public final LinearLayout passwordHolder;

    @NonNull
    public final NetflixTextView passwordInlineError;

    @NonNull
    public final RecaptchaDisclaimer recaptchaDisclaimer;

    @NonNull
    public final NetflixTextButton recaptchaDisclaimerCta;

    @NonNull
    public final NetflixTextView showPassword;

    /**
     * Private, so bind is the only way to build an instance. The arguments arrive in the order
     * bind collected them, skipping the three views it checks but does not keep.
     */
    private LoginFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull CountryFlagPicker countryPicker, @NonNull LinearLayout emailHolder,
            @NonNull NetflixTextView emailInlineError, @NonNull NetflixTextButton loginActionButton,
            @NonNull NetflixTextButton loginActionForgotPass,
            @NonNull NetflixTextButton loginActionHelp, @NonNull TextInputEditText loginEmail,
            @NonNull TextInputEditText loginPassword, @NonNull LinearLayout passwordHolder,
            @NonNull NetflixTextView passwordInlineError,
            @NonNull RecaptchaDisclaimer recaptchaDisclaimer,
            @NonNull NetflixTextButton recaptchaDisclaimerCta, @NonNull NetflixTextView showPassword) {
        this.rootView = rootView;
        this.countryPicker = countryPicker;
        this.emailHolder = emailHolder;
        this.emailInlineError = emailInlineError;
        this.loginActionButton = loginActionButton;
        this.loginActionForgotPass = loginActionForgotPass;
        this.loginActionHelp = loginActionHelp;
        this.loginEmail = loginEmail;
        this.loginPassword = loginPassword;
        this.passwordHolder = passwordHolder;
        this.passwordInlineError = passwordInlineError;
        this.recaptchaDisclaimer = recaptchaDisclaimer;
        this.recaptchaDisclaimerCta = recaptchaDisclaimerCta;
        this.showPassword = showPassword;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
     * the passed view cannot satisfy any of these IDs on its own.
     */
    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps past the return to the throw below, with id still holding the ID of the
        // lookup that came back null.
        missingId: {
            id = R.id.country_picker;
            CountryFlagPicker countryPicker = ViewBindings.findChildViewById(rootView, id);
            if (countryPicker == null) {
                break missingId;
            }

            id = R.id.email_holder;
            LinearLayout emailHolder = ViewBindings.findChildViewById(rootView, id);
            if (emailHolder == null) {
                break missingId;
            }

            id = R.id.email_inline_error;
            NetflixTextView emailInlineError = ViewBindings.findChildViewById(rootView, id);
            if (emailInlineError == null) {
                break missingId;
            }

            // Required even though no field refers to it: without an imageView child, bind fails
            // here.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.login_action_btn;
            NetflixTextButton loginActionButton = ViewBindings.findChildViewById(rootView, id);
            if (loginActionButton == null) {
                break missingId;
            }

            id = R.id.login_action_forgot_pass;
            NetflixTextButton loginActionForgotPass = ViewBindings.findChildViewById(rootView, id);
            if (loginActionForgotPass == null) {
                break missingId;
            }

            id = R.id.login_action_help;
            NetflixTextButton loginActionHelp = ViewBindings.findChildViewById(rootView, id);
            if (loginActionHelp == null) {
                break missingId;
            }

            id = R.id.login_email;
            TextInputEditText loginEmail = ViewBindings.findChildViewById(rootView, id);
            if (loginEmail == null) {
                break missingId;
            }

            id = R.id.login_password;
            TextInputEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
            if (loginPassword == null) {
                break missingId;
            }

            id = R.id.password_holder;
            LinearLayout passwordHolder = ViewBindings.findChildViewById(rootView, id);
            if (passwordHolder == null) {
                break missingId;
            }

            id = R.id.password_inline_error;
            NetflixTextView passwordInlineError = ViewBindings.findChildViewById(rootView, id);
            if (passwordInlineError == null) {
                break missingId;
            }

            // Checked for presence only; the layout wrapping the password field is not kept in the
            // binding.
            id = R.id.password_text_input_layout;
            TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordTextInputLayout == null) {
                break missingId;
            }

            id = R.id.recaptcha_disclaimer;
            RecaptchaDisclaimer recaptchaDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (recaptchaDisclaimer == null) {
                break missingId;
            }

            id = R.id.recaptcha_disclaimer_cta;
            NetflixTextButton recaptchaDisclaimerCta = ViewBindings.findChildViewById(rootView, id);
            if (recaptchaDisclaimerCta == null) {
                break missingId;
            }

            id = R.id.show_password;
            NetflixTextView showPassword = ViewBindings.findChildViewById(rootView, id);
            if (showPassword == null) {
                break missingId;
            }

            // This is the last check, so reaching the return below means all sixteen required
            // views were found.
            id = R.id.username_text_input_layout;
            TextInputLayout usernameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (usernameTextInputLayout == null) {
                break missingId;
            }

            // The cast assumes the passed view is a ConstraintLayout; any other type throws
            // ClassCastException even after every lookup has succeeded.
            return new LoginFormBinding((ConstraintLayout) rootView, countryPicker, emailHolder,
                    emailInlineError, loginActionButton, loginActionForgotPass, loginActionHelp,
                    loginEmail, loginPassword, passwordHolder, passwordInlineError,
                    recaptchaDisclaimer, recaptchaDisclaimerCta, showPassword);
        }
        // getResourceName gives the full name in package:type/entry form, so a missing login_email
        // yields a message ending in ":id/login_email". An ID unknown to these resources makes
        // this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
