/*
 * Gives typed access to the row_location layout: a ConstraintLayout row with a nested clLocation
 * container, two images, and name and address texts. The inflate overloads produce the hierarchy
 * and call bind, which checks five children by ID in order and reuses the root as clRowLocation.
 * If any lookup returns null, bind throws a NullPointerException naming that ID. Otherwise the
 * private constructor stores every view once.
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

public final class RowLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested container found by ID; distinct from clRowLocation, which is the root.
   */
  @NonNull
  public final ConstraintLayout clLocation;

  /**
   * Same object as rootView and the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRowLocation;

  @NonNull
  public final ImageView ivLocationAction;

  @NonNull
  public final ImageView ivLocationType;

  @NonNull
  public final TextView tvLocationAddress;

  @NonNull
  public final TextView tvLocationName;

  /**
   * Seven views arrive: the root twice, then the five looked-up children.
   */
  private RowLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLocation, @NonNull ConstraintLayout clRowLocation,
      @NonNull ImageView ivLocationAction, @NonNull ImageView ivLocationType,
      @NonNull TextView tvLocationAddress, @NonNull TextView tvLocationName) {
    this.rootView = rootView;
    this.clLocation = clLocation;
    this.clRowLocation = clRowLocation;
    this.ivLocationAction = ivLocationAction;
    this.ivLocationType = ivLocationType;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationName = tvLocationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent params, and nothing attached.
   */
  @NonNull
  public static RowLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned value as the layout root; with true it would be the
    // parent, and the casts in bind would target the wrong view.
    View root = inflater.inflate(R.layout.row_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocationBinding bind(@NonNull View rootView) {
    int id;
    // Only clLocation and the four views after the container step are checked; the container step
    // itself uses no ID.
    missingId: {
      id = R.id.clLocation;
      ConstraintLayout clLocation = rootView.findViewById(id);
      if (clLocation == null) {
        break missingId;
      }

      // The root view itself is the row container.
      ConstraintLayout clRowLocation = (ConstraintLayout) rootView;

      // id is set again after the container step, so a failure here reports ivLocationAction and
      // not clLocation.
      id = R.id.ivLocationAction;
      ImageView ivLocationAction = rootView.findViewById(id);
      if (ivLocationAction == null) {
        break missingId;
      }

      id = R.id.ivLocationType;
      ImageView ivLocationType = rootView.findViewById(id);
      if (ivLocationType == null) {
        break missingId;
      }

      id = R.id.tvLocationAddress;
      TextView tvLocationAddress = rootView.findViewById(id);
      if (tvLocationAddress == null) {
        break missingId;
      }

      id = R.id.tvLocationName;
      TextView tvLocationName = rootView.findViewById(id);
      if (tvLocationName == null) {
        break missingId;
      }

      return new RowLocationBinding((ConstraintLayout) rootView, clLocation, clRowLocation,
          ivLocationAction, ivLocationType, tvLocationAddress, tvLocationName);
    }
    // Example: if ivLocationType is absent, clLocation and ivLocationAction pass, the next lookup
    // breaks, and id still holds R.id.ivLocationType here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
