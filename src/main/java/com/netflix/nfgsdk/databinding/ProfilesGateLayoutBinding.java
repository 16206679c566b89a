/*
 * Inflates the profile gate layout: a scrolling root holding a ConstraintLayout whose children are
 * arranged by a Flow helper. inflate checks three ids in order and builds the binding from the
 * scroll root, the inner layout and the flow.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class ProfilesGateLayoutBinding implements ViewBinding {
    public final ConstraintLayout constraintLayoutRoot;
    public final Flow profilesFlow;
    /**
     * The root is a NestedScrollView, so content placed in constraintLayoutRoot scrolls inside it.
     */
    private final NestedScrollView rootView;

    private ProfilesGateLayoutBinding(NestedScrollView rootView, ConstraintLayout constraintLayoutRoot, Flow profilesFlow) {
        this.rootView = rootView;
        this.constraintLayoutRoot = constraintLayoutRoot;
        this.profilesFlow = profilesFlow;
    }

    public final NestedScrollView getRootLayout() {
        return this.rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ProfilesGateLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.profiles_gate_layout, parent, false);
        int i = R.id.constraintLayoutRoot;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.profilesFlow;
            // Flow is a ConstraintLayout helper that lays out the views it references; holding it
            // lets callers change that set at run time.
            Flow flow = (Flow) ViewBindings.findChildViewById(view, i);
            if (flow != null) {
                // textView2 is required in the layout but not kept in the binding
                i = R.id.textView2;
                NetflixTextView netflixTextView = (NetflixTextView) ViewBindings.findChildViewById(view, i);
                if (netflixTextView != null) {
                    return new ProfilesGateLayoutBinding((NestedScrollView) view, constraintLayout, flow);
                }
            }
        }
        // i names the first missing id, which can be R.id.textView2 even though that view has no
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
