/*
 * Holds typed references to the views of the activity_location layout, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, which finds every required child
 * by id and passes them all to the private constructor, so a built instance never has a null
 * field. The root must be a ConstraintLayout, and it is both the value getRoot returns and the
 * clBase field. If any required id is absent, bind throws instead of returning a partial binding.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class ActivityLocationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind stores the root itself here, so changing the root's type in the
   * layout breaks both this field and getRoot.
   */
  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clLeftAction;

  @NonNull
  public final ConstraintLayout clRightAction;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final CardView cvDirection;

  @NonNull
  public final EditText etSearchDirection;

  @NonNull
  public final ImageView ivClearLocation;

  @NonNull
  public final ImageView ivSearchLocation;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final RecyclerView rvLocation;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLocationResult;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityLocationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBase,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clLeftAction,
      @NonNull ConstraintLayout clRightAction, @NonNull ConstraintLayout clToolbar,
      @NonNull CoordinatorLayout clView, @NonNull CardView cvDirection,
      @NonNull EditText etSearchDirection, @NonNull ImageView ivClearLocation,
      @NonNull ImageView ivSearchLocation, @NonNull LinearLayout llActionBar,
      @NonNull RecyclerView rvLocation, @NonNull TextView tvHeader,
      @NonNull TextView tvLocationResult) {
    this.rootView = rootView;
    this.clBase = clBase;
    this.clContainer = clContainer;
    this.clLeftAction = clLeftAction;
    this.clRightAction = clRightAction;
    this.clToolbar = clToolbar;
    this.clView = clView;
    this.cvDirection = cvDirection;
    this.etSearchDirection = etSearchDirection;
    this.ivClearLocation = ivClearLocation;
    this.ivSearchLocation = ivSearchLocation;
    this.llActionBar = llActionBar;
    this.rvLocation = rvLocation;
    this.tvHeader = tvHeader;
    this.tvLocationResult = tvLocationResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The result is not attached to anything; the caller must place getRoot() in a window or parent
   * itself.
   */
  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params suited to it; attaching is
   * done by addView afterwards. When attachToParent is true, parent must be non-null, or addView
   * is called on null.
   */
  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated hierarchy whose root is a ConstraintLayout holding all thirteen
   * looked-up ids among itself and its descendants.
   */
  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException,
      // not with the missing-view message.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      // The checks run in field order, so when several views are missing only the first is named;
      // with clContainer and clToolbar both absent, the message names clContainer.
      id = R.id.clContainer;
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clLeftAction;
      ConstraintLayout clLeftAction = rootView.findViewById(id);
      if (clLeftAction == null) {
        break missingId;
      }

      id = R.id.clRightAction;
      ConstraintLayout clRightAction = rootView.findViewById(id);
      if (clRightAction == null) {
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

      id = R.id.cvDirection;
      CardView cvDirection = rootView.findViewById(id);
      if (cvDirection == null) {
        break missingId;
      }

      id = R.id.etSearchDirection;
      EditText etSearchDirection = rootView.findViewById(id);
      if (etSearchDirection == null) {
        break missingId;
      }

      id = R.id.ivClearLocation;
      ImageView ivClearLocation = rootView.findViewById(id);
      if (ivClearLocation == null) {
        break missingId;
      }

      id = R.id.ivSearchLocation;
      ImageView ivSearchLocation = rootView.findViewById(id);
      if (ivSearchLocation == null) {
        break missingId;
      }

      id = R.id.llActionBar;
      LinearLayout llActionBar = rootView.findViewById(id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.rvLocation;
      RecyclerView rvLocation = rootView.findViewById(id);
      if (rvLocation == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvLocationResult;
      TextView tvLocationResult = rootView.findViewById(id);
      if (tvLocationResult == null) {
        break missingId;
      }

      // Every local here has passed its null check, which is what lets the fields keep their
      // @NonNull promise.
      return new ActivityLocationBinding((ConstraintLayout) rootView, clBase, clContainer,
          clLeftAction, clRightAction, clToolbar, clView, cvDirection, etSearchDirection,
          ivClearLocation, ivSearchLocation, llActionBar, rvLocation, tvHeader, tvLocationResult);
    }
    // This is reached only by a break, so id holds the id of the missing view. getResourceName
    // gives package:type/entry, so the message reads like "Missing required view with ID:
    // com.tortabex.user:id/clToolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
