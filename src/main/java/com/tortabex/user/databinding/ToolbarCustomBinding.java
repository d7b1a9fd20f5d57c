/*
 * Binds a custom toolbar layout: a root ConstraintLayout with left and right action containers and
 * a header TextView. bind looks up the two containers and the header by ID, takes the root itself
 * as the toolbar container, and throws naming the first missing ID. inflate only builds the tree
 * and defers to bind.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

/**
 * A view binding for toolbar_custom.xml.
 */
@SuppressWarnings("unused")
public final class ToolbarCustomBinding implements ViewBinding {
  /**
   * The root view of toolbar_custom.xml.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by ID inside the root, unlike clToolbar.
   */
  @NonNull
  public final ConstraintLayout clLeftAction;

  @NonNull
  public final ConstraintLayout clRightAction;

  /**
   * The root layout itself.
   */
  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final TextView tvHeader;

  private ToolbarCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLeftAction, @NonNull ConstraintLayout clRightAction,
      @NonNull ConstraintLayout clToolbar, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.clLeftAction = clLeftAction;
    this.clRightAction = clRightAction;
    this.clToolbar = clToolbar;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; a requested attach is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is left action, right action, then header, so a missing left container is
      // reported ahead of the others.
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
      // Needs no null check because the cast root cannot be absent; a root of another type throws
      // ClassCastException here.
      ConstraintLayout clToolbar = (ConstraintLayout) rootView;
      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }
      return new ToolbarCustomBinding((ConstraintLayout) rootView, clLeftAction, clRightAction,
          clToolbar, tvHeader);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
