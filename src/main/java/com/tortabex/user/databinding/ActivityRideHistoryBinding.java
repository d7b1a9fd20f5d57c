/*
 * Binds the views of the activity_ride_history layout, whose root serves both as the returned root
 * and as the clBase field. The inflate overloads pass the freshly inflated root to bind, which
 * looks up the other three views and throws with the first missing id if any lookup fails.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tortabex.user.R;

public final class ActivityRideHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root by a cast instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final TabLayout tabLayoutRides;

  @NonNull
  public final ViewPager viewPagerRide;

  private ActivityRideHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBase, @NonNull CoordinatorLayout clView,
      @NonNull TabLayout tabLayoutRides, @NonNull ViewPager viewPagerRide) {
    this.rootView = rootView;
    this.clBase = clBase;
    this.clView = clView;
    this.tabLayoutRides = tabLayoutRides;
    this.viewPagerRide = viewPagerRide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_ride_history, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The root needs no lookup, and id is not assigned here; every later break follows an
      // assignment, so id is set whenever the block is left early.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.clView;
      CoordinatorLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.tabLayoutRides;
      TabLayout tabLayoutRides = rootView.findViewById(id);
      if (tabLayoutRides == null) {
        break missingId;
      }

      id = R.id.viewPagerRide;
      ViewPager viewPagerRide = rootView.findViewById(id);
      if (viewPagerRide == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same instance, which ends up in
      // rootView and clBase.
      return new ActivityRideHistoryBinding((ConstraintLayout) rootView, clBase, clView,
          tabLayoutRides, viewPagerRide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
