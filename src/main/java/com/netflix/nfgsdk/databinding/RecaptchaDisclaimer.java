/*
 * Inflates the reCAPTCHA disclaimer directly into a caller-supplied parent and binds its two text
 * views. Unlike the other bindings here, the root it keeps is that parent, not a newly inflated
 * view.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class RecaptchaDisclaimer implements ViewBinding {
    private final View rootVew;
    public final NetflixTextView recaptchaInfo;
    public final NetflixTextView recaptchaNotbot;

    private RecaptchaDisclaimer(final View paramView2, final NetflixTextView paramNetflixTextView, final NetflixTextView paramNetflixTextView2) {
        this.rootVew = paramView2;
        this.recaptchaInfo = paramNetflixTextView;
        this.recaptchaNotbot = paramNetflixTextView2;
    }

    @Override
    public final View getRoot() {
        return this.rootVew;
    }

    public static RecaptchaDisclaimer inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        // The two-argument inflate attaches the layout to paramViewGroup because the parent is
        // non-null, so the text views are looked up under the parent and the return value is not
        // needed.
        paramLayoutInflater.inflate(R.layout.recaptcha_disclaimer, paramViewGroup);
        int id = R.id.recaptcha_info;
        final var recaptchaInfo = (NetflixTextView) ViewBindings.findChildViewById(paramViewGroup, id);
        if (recaptchaInfo != null) {
            id = R.id.recaptcha_notbot;
            final var recaptchaInfo2 = (NetflixTextView) ViewBindings.findChildViewById(paramViewGroup, id);
            if (recaptchaInfo2 != null) {
                return new RecaptchaDisclaimer(paramViewGroup, recaptchaInfo, recaptchaInfo2);
            }
        }
        // Names the first missing ID, checking info before notbot; the inflated views stay
        // attached to the parent even when this throws.
        final var resourceName = paramViewGroup.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
