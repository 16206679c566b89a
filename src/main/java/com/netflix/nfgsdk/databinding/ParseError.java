/*
 * Binds an already inflated about-device block by looking up its three text views under the given
 * root. The static binder checks the ids in a fixed order and stops at the first one it cannot
 * find, so the exception names only that id. On success the given root itself becomes the
 * binding's root, so it has to be a LinearLayout or the cast fails.
 */
package com.netflix.nfgsdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

/**
 * Binding for menu_about_device, the about-device block the menu includes: the SDK version line
 * (NoConnectionError), the ESN line (NetworkError) and the game app version line (JSONException).
 */
public final class ParseError implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView NetworkError;

    @NonNull
    public final TextView NoConnectionError;

    @NonNull
    public final TextView JSONException;

    /**
     * The parameters come in a different order from the field declarations: ESN, then SDK version,
     * then game app version.
     */
    private ParseError(@NonNull LinearLayout rootView, @NonNull TextView esn, @NonNull TextView sdkVersion,
            @NonNull TextView gameAppVersion) {
        this.rootView = rootView;
        this.NetworkError = esn;
        this.NoConnectionError = sdkVersion;
        this.JSONException = gameAppVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Binds the included block's root view. */
    @NonNull
    public static ParseError NetworkError(@NonNull View rootView) {
        // id always holds the id last looked up, so the message after the nested checks names the
        // missing view; for example, when the ESN view exists but the SDK version view does not,
        // it names about_sdk_version.
        int id = R.id.about_esn;
        TextView esn = ViewBindings.findChildViewById(rootView, id);
        if (esn != null) {
            id = R.id.about_sdk_version;
            TextView sdkVersion = ViewBindings.findChildViewById(rootView, id);
            if (sdkVersion != null) {
                id = R.id.about_game_app_version;
                TextView gameAppVersion = ViewBindings.findChildViewById(rootView, id);
                if (gameAppVersion != null) {
                    return new ParseError((LinearLayout) rootView, esn, sdkVersion, gameAppVersion);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
