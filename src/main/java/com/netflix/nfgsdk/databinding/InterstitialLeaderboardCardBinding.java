/*
 * Inflates the leaderboard card layout and wraps only its root NestedScrollView. It looks up
 * several child IDs but checks none of them, so inflation succeeds whatever children the layout
 * holds, and callers reach children only through getRoot.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

public final class InterstitialLeaderboardCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private InterstitialLeaderboardCardBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InterstitialLeaderboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent supplies only layout parameters and the caller attaches the
    // root.
    View root = inflater.inflate(R.layout.interstitial_leaderboard_card, parent, false);
    // None of these results is null-checked or stored, so a missing child never raises an error
    // here.
    View handleCardTitle = ViewBindings.findChildViewById(root, R.id.handle_card_title);
    View leaderboardCardSassycat = ViewBindings.findChildViewById(root, R.id.leaderboard_card_sassycat);
    View leaderboardCardSouless = ViewBindings.findChildViewById(root, R.id.leaderboard_card_souless);
    View leaderboardCardSriracha = ViewBindings.findChildViewById(root, R.id.leaderboard_card_sriracha);
    View leaderboardCardSubtitle = ViewBindings.findChildViewById(root, R.id.leaderboard_card_subtitle);
    View leaderboardCardTitle = ViewBindings.findChildViewById(root, R.id.leaderboard_card_title);
    View socialCardInvite = ViewBindings.findChildViewById(root, R.id.social_card_invite);
    View socialCardOnline = ViewBindings.findChildViewById(root, R.id.social_card_online);
    View socialCardPlay = ViewBindings.findChildViewById(root, R.id.social_card_play);
    // The cast requires the layout's top element to be a NestedScrollView, or it throws
    // ClassCastException.
    return new InterstitialLeaderboardCardBinding((NestedScrollView) root);
  }
}
