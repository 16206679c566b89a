/*
 * Wraps the inflated layout's single view, so the binding's root and its one field are the same
 * web view; callers get an instance only through the static inflate factory.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netflix.nfgsdk.R;

/**
 * Binding for external_link_activity: the web view (AuthFailureError) that the link screens load
 * their page into.
 */
public final class ExternalLinkActivityBinding implements ViewBinding {
    @NonNull
    public final WebView AuthFailureError;

    private ExternalLinkActivityBinding(@NonNull WebView webView) {
        this.AuthFailureError = webView;
    }

    @Override
    @NonNull
    public WebView getRoot() {
        return AuthFailureError;
    }

    @NonNull
    public static ExternalLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the cast holds only while the layout's
        // root element is a WebView, otherwise it throws ClassCastException.
        return new ExternalLinkActivityBinding((WebView) inflater.inflate(R.layout.external_link_activity, null, false));
    }
}
