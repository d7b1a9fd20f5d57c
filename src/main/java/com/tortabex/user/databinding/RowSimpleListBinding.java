/*
 * Binds a simple list row with the same three views as the menu row: the root ConstraintLayout, a
 * FrameLayout and a title TextView. inflate builds the row from its own layout, and bind checks
 * the two child IDs before building the binding, otherwise throwing with the first missing ID's
 * name.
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
 * A view binding for row_simple_list.xml.
 */
@SuppressWarnings("unused")
public final class RowSimpleListBinding implements ViewBinding {
  /**
   * The root view of row_simple_list.xml.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind reuses the cast root, so this always equals getRoot.
   */
  @NonNull
  public final ConstraintLayout clMenuItem;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final TextView tvTitle;

  private RowSimpleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenuItem, @NonNull FrameLayout frameLayout2,
      @NonNull TextView tvTitle) {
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
  public static RowSimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row root gets no layout params from a parent at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_simple_list, parent, false);
    // Attached by hand after inflating with false; a true flag with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSimpleListBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id holding the ID whose lookup came back
    // null.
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
      return new RowSimpleListBinding((ConstraintLayout) rootView, clMenuItem, frameLayout2,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
