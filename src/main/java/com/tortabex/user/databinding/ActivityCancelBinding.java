/*
 * Connects the activity_cancel layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up each required child by id and passes them all to the private
 * constructor. The resulting object holds only final references, so callers read views from its
 * public fields after one inflate or bind call. bind throws instead of returning a partly filled
 * binding when a child is missing, and the root must be a ConstraintLayout because it is cast to
 * one.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class ActivityCancelBinding implements ViewBinding {
  /**
   * Same object as clBase, because bind passes the cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ConstraintLayout clReasonMain;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final TextView header;

  /**
   * Holds a nested ToolbarCustomBinding rather than a raw view; bind builds it from the view found
   * under R.id.include.
   */
  @NonNull
  public final ToolbarCustomBinding include;

  @NonNull
  public final RecyclerView rvReason;

  @NonNull
  public final ScrollView svReason;

  private ActivityCancelBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAction,
      @NonNull ConstraintLayout clBase, @NonNull ConstraintLayout clReasonMain,
      @NonNull CoordinatorLayout clView, @NonNull TextView header,
      @NonNull ToolbarCustomBinding include, @NonNull RecyclerView rvReason,
      @NonNull ScrollView svReason) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.clBase = clBase;
    this.clReasonMain = clReasonMain;
    this.clView = clView;
    this.header = header;
    this.include = include;
    this.rvReason = rvReason;
    this.svReason = svReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take its layout params from parent without
    // being added yet. It is added below only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the id
    // that failed.
    missingId: {
      id = R.id.buttonAction;
      Button buttonAction = rootView.findViewById(id);
      if (buttonAction == null) {
        break missingId;
      }

      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.clReasonMain;
      ConstraintLayout clReasonMain = rootView.findViewById(id);
      if (clReasonMain == null) {
        break missingId;
      }

      id = R.id.clView;
      CoordinatorLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Wraps the found include view in its own binding; this runs before rvReason and svReason
      // are checked.
      ToolbarCustomBinding binding_include = ToolbarCustomBinding.bind(include);

      id = R.id.rvReason;
      RecyclerView rvReason = rootView.findViewById(id);
      if (rvReason == null) {
        break missingId;
      }

      id = R.id.svReason;
      ScrollView svReason = rootView.findViewById(id);
      if (svReason == null) {
        break missingId;
      }

      return new ActivityCancelBinding((ConstraintLayout) rootView, buttonAction, clBase,
          clReasonMain, clView, header, binding_include, rvReason, svReason);
    }
    // For example, a missing rvReason leaves id at R.id.rvReason, and getResourceName returns a
    // name in package:type/entry form such as com.tortabex.user:id/rvReason for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
