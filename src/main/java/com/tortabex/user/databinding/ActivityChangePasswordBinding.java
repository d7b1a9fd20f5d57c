/*
 * Connects the activity_change_password layout to typed fields: a button, a coordinator layout and
 * three TextInputLayout fields. inflate creates the view tree and passes its root to bind. bind
 * finds each child by id and builds the binding through the private constructor. The binding is
 * returned only when every child is found; otherwise bind throws naming the first missing id.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as clBase.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonChangePassword;

  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilOldPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChangePassword, @NonNull ConstraintLayout clBase,
      @NonNull CoordinatorLayout clView, @NonNull TextInputLayout tilConfirmPassword,
      @NonNull TextInputLayout tilOldPassword, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.buttonChangePassword = buttonChangePassword;
    this.clBase = clBase;
    this.clView = clView;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilOldPassword = tilOldPassword;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent but not attached, so it gets parent's layout params. It is
    // added below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in the order written, and the first null one breaks here to the throw, leaving
    // its id in id.
    missingId: {
      id = R.id.buttonChangePassword;
      Button buttonChangePassword = rootView.findViewById(id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      // The root itself serves as clBase, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, not with the missing-view error.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.clView;
      CoordinatorLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.tilConfirmPassword;
      TextInputLayout tilConfirmPassword = rootView.findViewById(id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilOldPassword;
      TextInputLayout tilOldPassword = rootView.findViewById(id);
      if (tilOldPassword == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = rootView.findViewById(id);
      if (tilPassword == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, buttonChangePassword,
          clBase, clView, tilConfirmPassword, tilOldPassword, tilPassword);
    }
    // For example, if tilOldPassword is absent, id is R.id.tilOldPassword and the message ends
    // with its full resource name, such as com.tortabex.user:id/tilOldPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
