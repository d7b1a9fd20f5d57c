/*
 * Gives typed access to the activity_location_point layout: seventeen child views found by id,
 * plus the root, which also fills clBase. Callers either inflate the layout through one of the two
 * inflate methods, both of which delegate to bind, or call bind on a hierarchy they already have.
 * bind checks every lookup before constructing, so a returned instance has all fields set. A
 * layout missing any listed id makes bind throw NullPointerException naming that id. getRoot
 * returns the ConstraintLayout root for showing the whole screen.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class ActivityLocationPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other public fields, it is final and set once by the constructor, so a binding always
   * points at the views of the one hierarchy it was built from.
   */
  @NonNull
  public final Button buttonAction;

  @NonNull
  public final ConstraintLayout clBack;

  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ConstraintLayout clDashboard;

  @NonNull
  public final ConstraintLayout clRestart;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final CardView cvDateTime;

  @NonNull
  public final CardView cvDestiny;

  @NonNull
  public final CardView cvOrigin;

  @NonNull
  public final ImageView ivIconLocation;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llHour;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDestiny;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvOrigin;

  /**
   * Private, so the only way to get an instance is through bind, which supplies views it has
   * already checked.
   */
  private ActivityLocationPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAction, @NonNull ConstraintLayout clBack,
      @NonNull ConstraintLayout clBase, @NonNull ConstraintLayout clDashboard,
      @NonNull ConstraintLayout clRestart, @NonNull ConstraintLayout clToolbar,
      @NonNull CoordinatorLayout clView, @NonNull CardView cvDateTime, @NonNull CardView cvDestiny,
      @NonNull CardView cvOrigin, @NonNull ImageView ivIconLocation, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llHour, @NonNull TextView tvDate, @NonNull TextView tvDestiny,
      @NonNull TextView tvHeader, @NonNull TextView tvHour, @NonNull TextView tvOrigin) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.clBack = clBack;
    this.clBase = clBase;
    this.clDashboard = clDashboard;
    this.clRestart = clRestart;
    this.clToolbar = clToolbar;
    this.clView = clView;
    this.cvDateTime = cvDateTime;
    this.cvDestiny = cvDestiny;
    this.cvOrigin = cvOrigin;
    this.ivIconLocation = ivIconLocation;
    this.llDate = llDate;
    this.llHour = llHour;
    this.tvDate = tvDate;
    this.tvDestiny = tvDestiny;
    this.tvHeader = tvHeader;
    this.tvHour = tvHour;
    this.tvOrigin = tvOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached hierarchy: no parent is used for layout params and nothing is
   * attached.
   */
  @NonNull
  public static ActivityLocationPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes the root's layout params, but the inflater never attaches it; addView does
   * that only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityLocationPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search rootView and its descendants only, so passing a view from inside the layout,
   * not its root, makes the outer ids fail and throw.
   */
  @NonNull
  public static ActivityLocationPointBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Two lookups come before the root cast. If the root is not a ConstraintLayout and
      // buttonAction or clBack is missing, the missing-view NullPointerException is thrown.
      // Otherwise the cast for clBase throws ClassCastException.
      id = R.id.buttonAction;
      Button buttonAction = rootView.findViewById(id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.clBack;
      ConstraintLayout clBack = rootView.findViewById(id);
      if (clBack == null) {
        break missingId;
      }

      // clBase reuses the root instead of a lookup; where it sits among the checks only decides
      // which exception comes first on a malformed layout.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.clDashboard;
      ConstraintLayout clDashboard = rootView.findViewById(id);
      if (clDashboard == null) {
        break missingId;
      }

      id = R.id.clRestart;
      ConstraintLayout clRestart = rootView.findViewById(id);
      if (clRestart == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.clView;
      CoordinatorLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.cvDateTime;
      CardView cvDateTime = rootView.findViewById(id);
      if (cvDateTime == null) {
        break missingId;
      }

      id = R.id.cvDestiny;
      CardView cvDestiny = rootView.findViewById(id);
      if (cvDestiny == null) {
        break missingId;
      }

      id = R.id.cvOrigin;
      CardView cvOrigin = rootView.findViewById(id);
      if (cvOrigin == null) {
        break missingId;
      }

      id = R.id.ivIconLocation;
      ImageView ivIconLocation = rootView.findViewById(id);
      if (ivIconLocation == null) {
        break missingId;
      }

      id = R.id.llDate;
      LinearLayout llDate = rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llHour;
      LinearLayout llHour = rootView.findViewById(id);
      if (llHour == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDestiny;
      TextView tvDestiny = rootView.findViewById(id);
      if (tvDestiny == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      // Last required lookup: reaching the next statement means all seventeen ids resolved.
      id = R.id.tvOrigin;
      TextView tvOrigin = rootView.findViewById(id);
      if (tvOrigin == null) {
        break missingId;
      }

      // The root is cast again for the constructor; the clBase cast above has already succeeded on
      // the same object, so this one cannot fail.
      return new ActivityLocationPointBinding((ConstraintLayout) rootView, buttonAction, clBack,
          clBase, clDashboard, clRestart, clToolbar, clView, cvDateTime, cvDestiny, cvOrigin,
          ivIconLocation, llDate, llHour, tvDate, tvDestiny, tvHeader, tvHour, tvOrigin);
    }
    // Only a break reaches this point, so id is the first view that was not found. getResourceName
    // turns it into package:type/entry, for example "com.tortabex.user:id/tvOrigin", which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
