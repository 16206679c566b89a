/*
 * Inflates the identity screen layout and binds its handle entry views, toolbar, loading
 * indicators and profile avatar into final fields. inflate walks the IDs in a fixed order,
 * checking required views and leaving a few optional ones unchecked, then passes the results to
 * the private constructor. The first missing required view ends the walk and raises a
 * NullPointerException naming that view's resource. Every field except loadingView is non-null
 * once the binding exists.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class IdentityFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NetflixTextButton handleCreationButton;

  @NonNull
  public final NetflixTextView handleDesc;

  @NonNull
  public final LinearLayout handleEntryContainer;

  @NonNull
  public final NetflixTextView handleHelperText;

  @NonNull
  public final TextInputEditText handleInputField;

  @NonNull
  public final NetflixTextView handleTextCounter;

  @NonNull
  public final TextInputLayout handleTextInputLayout;

  @NonNull
  public final Toolbar handleToolbar;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * Null when the inflated layout has no view with the loading_view ID, so callers must check it
   * before use.
   */
  @Nullable
  public final ProgressBar loadingView;

  /**
   * Holds a nested binding built from the profile_avatar view rather than the view itself.
   */
  @NonNull
  public final ProfileView profileAvatar;

  /**
   * Reached only from inflate, after every required lookup has succeeded.
   */
  private IdentityFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NetflixTextButton handleCreationButton, @NonNull NetflixTextView handleDesc,
      @NonNull LinearLayout handleEntryContainer, @NonNull NetflixTextView handleHelperText,
      @NonNull TextInputEditText handleInputField, @NonNull NetflixTextView handleTextCounter,
      @NonNull TextInputLayout handleTextInputLayout, @NonNull Toolbar handleToolbar,
      @NonNull ProgressBar loadingIndicator, @Nullable ProgressBar loadingView,
      @NonNull ProfileView profileAvatar) {
    this.rootView = rootView;
    this.handleCreationButton = handleCreationButton;
    this.handleDesc = handleDesc;
    this.handleEntryContainer = handleEntryContainer;
    this.handleHelperText = handleHelperText;
    this.handleInputField = handleInputField;
    this.handleTextCounter = handleTextCounter;
    this.handleTextInputLayout = handleTextInputLayout;
    this.handleToolbar = handleToolbar;
    this.loadingIndicator = loadingIndicator;
    this.loadingView = loadingView;
    this.profileAvatar = profileAvatar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, the parent only contributes layout parameters, and the returned
    // root is not yet attached to it.
    View root = inflater.inflate(R.layout.identity_fragment, parent, false);
    int id;
    // The id variable is overwritten before each required lookup, so a break leaves it naming the
    // view that was absent; for example, a layout without handle_desc breaks here with id equal to
    // R.id.handle_desc.
    missingId: {
      id = R.id.handle_creation_button;
      NetflixTextButton handleCreationButton = ViewBindings.findChildViewById(root, id);
      if (handleCreationButton == null) {
        break missingId;
      }

      // Optional lookup with no null check, so the layout may omit this container, and the result
      // is not passed to the constructor.
      View handleCreationButtonContainer = ViewBindings.findChildViewById(root, R.id.handle_creation_button_container);
      id = R.id.handle_desc;
      NetflixTextView handleDesc = ViewBindings.findChildViewById(root, id);
      if (handleDesc == null) {
        break missingId;
      }

      id = R.id.handle_entry_container;
      LinearLayout handleEntryContainer = ViewBindings.findChildViewById(root, id);
      if (handleEntryContainer == null) {
        break missingId;
      }

      id = R.id.handle_helper_text;
      NetflixTextView handleHelperText = ViewBindings.findChildViewById(root, id);
      if (handleHelperText == null) {
        break missingId;
      }

      // Required even though no field keeps it, so a layout without this container still fails
      // inflation.
      id = R.id.handle_helper_text_container;
      LinearLayout handleHelperTextContainer = ViewBindings.findChildViewById(root, id);
      if (handleHelperTextContainer == null) {
        break missingId;
      }

      id = R.id.handle_input_field;
      TextInputEditText handleInputField = ViewBindings.findChildViewById(root, id);
      if (handleInputField == null) {
        break missingId;
      }

      id = R.id.handle_text_counter;
      NetflixTextView handleTextCounter = ViewBindings.findChildViewById(root, id);
      if (handleTextCounter == null) {
        break missingId;
      }

      id = R.id.handle_text_input_layout;
      TextInputLayout handleTextInputLayout = ViewBindings.findChildViewById(root, id);
      if (handleTextInputLayout == null) {
        break missingId;
      }

      id = R.id.handle_toolbar;
      Toolbar handleToolbar = ViewBindings.findChildViewById(root, id);
      if (handleToolbar == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(root, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Looked up without assigning id or checking for null, because the matching field is
      // nullable.
      ProgressBar loadingView = ViewBindings.findChildViewById(root, R.id.loading_view);
      id = R.id.profile_avatar;
      // Fetched as a plain View because ProfileView.bind takes this view and returns its own
      // binding object.
      View profileAvatar = ViewBindings.findChildViewById(root, id);
      if (profileAvatar == null) {
        break missingId;
      }
      ProfileView binding_profileAvatar = ProfileView.bind(profileAvatar);

      // Casting the root to NestedScrollView assumes the layout's top element is of that type;
      // otherwise this throws ClassCastException.
      return new IdentityFragmentBinding((NestedScrollView) root, handleCreationButton, handleDesc,
          handleEntryContainer, handleHelperText, handleInputField, handleTextCounter,
          handleTextInputLayout, handleToolbar, loadingIndicator, loadingView,
          binding_profileAvatar);
    }
    // getResourceName turns the numeric ID back into its package:type/name form, so the message
    // shows which view was missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
