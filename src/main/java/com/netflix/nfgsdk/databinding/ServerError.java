/*
 * Binds one country-picker row whose view is already inflated: the static binder finds the name
 * view and then the current-location view, and the row's root becomes the binding's root, so it
 * must be a LinearLayout. A missing child raises NullPointerException naming the first absent id.
 */
package com.netflix.nfgsdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

/**
 * Binding for list_item_country_selector_takeover, a row of the country picker: the country's name
 * and dial code, and the current-location label.
 */
public final class ServerError implements ViewBinding {
    public final TextView AuthFailureError;
    public final TextView NoConnectionError;
    private final LinearLayout rootView;

    private ServerError(LinearLayout rootView, TextView countryName, TextView currentLocation) {
        this.rootView = rootView;
        this.AuthFailureError = countryName;
        this.NoConnectionError = currentLocation;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ServerError ParseError(View rootView) {
        int id = R.id.country_name;
        TextView countryName = ViewBindings.findChildViewById(rootView, id);
        if (countryName != null) {
            // id moves on before the second lookup, so when country_name is found but this view is
            // not, the exception names country_current_location.
            id = R.id.country_current_location;
            TextView currentLocation = ViewBindings.findChildViewById(rootView, id);
            if (currentLocation != null) {
                return new ServerError((LinearLayout) rootView, countryName, currentLocation);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
