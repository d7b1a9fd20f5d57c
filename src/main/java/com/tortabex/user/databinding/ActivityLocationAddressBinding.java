/*
 * Connects the activity_location_address layout to typed fields for two toolbar actions, a
 * toolbar, a location icon, an address text and a header. inflate builds the tree and passes its
 * root to bind. bind casts the root to ConstraintLayout, finds each child by id and calls the
 * private constructor. If a child is missing, bind throws naming that id instead of returning a
 * binding.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class ActivityLocationAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBack;

  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ConstraintLayout clDone;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivIconLocation;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvHeader;

  /**
   * Only bind calls this, after all six lookups succeeded, so each field is non-null.
   */
  private ActivityLocationAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBack, @NonNull ConstraintLayout clBase,
      @NonNull ConstraintLayout clDone, @NonNull ConstraintLayout clToolbar,
      @NonNull ImageView ivIconLocation, @NonNull TextView tvAddress, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.clBack = clBack;
    this.clBase = clBase;
    this.clDone = clDone;
    this.clToolbar = clToolbar;
    this.ivIconLocation = ivIconLocation;
    this.tvAddress = tvAddress;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but not attached. It is added below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_location_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The first null lookup breaks here to the throw, with id holding the id that failed.
    missingId: {
      id = R.id.clBack;
      ConstraintLayout clBack = rootView.findViewById(id);
      if (clBack == null) {
        break missingId;
      }

      // Placed between two lookups. The root itself is clBase, so a root that is not a
      // ConstraintLayout throws ClassCastException here once clBack has been found.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.clDone;
      ConstraintLayout clDone = rootView.findViewById(id);
      if (clDone == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivIconLocation;
      ImageView ivIconLocation = rootView.findViewById(id);
      if (ivIconLocation == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      return new ActivityLocationAddressBinding((ConstraintLayout) rootView, clBack, clBase, clDone,
          clToolbar, ivIconLocation, tvAddress, tvHeader);
    }
    // A missing clDone, for example, leaves id at R.id.clDone, and the message ends with
    // com.tortabex.user:id/clDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
