/*
 * Wraps an inflated menu row and exposes its views as final fields, each found once so callers
 * skip repeated lookups. Either inflate overload builds the view tree and passes it to bind, which
 * checks each required child ID and then either builds the binding or throws, naming the first ID
 * not found.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

/**
 * A view binding for row_menu.xml.
 */
@SuppressWarnings("unused")
public final class RowMenuBinding implements ViewBinding {
  /**
   * The root view of row_menu.xml.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind casts the passed view instead of searching for it, so this field
   * and getRoot always return one view.
   */
  @NonNull
  public final ConstraintLayout clMenuItem;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final TextView tvTitle;

  private RowMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMenuItem,
      @NonNull FrameLayout frameLayout2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMenuItem = clMenuItem;
    this.frameLayout2 = frameLayout2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; the add below
    // is done by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID looked up, so a break out of this block leaves it holding the missing
    // view's ID for the message below.
    missingId: {
      ConstraintLayout clMenuItem = (ConstraintLayout) rootView;
      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = rootView.findViewById(id);
      if (frameLayout2 == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      return new RowMenuBinding((ConstraintLayout) rootView, clMenuItem, frameLayout2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
