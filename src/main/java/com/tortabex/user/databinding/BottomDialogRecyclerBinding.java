/*
 * Binds the bottom_dialog_recycler layout: a LinearLayout root holding llAddLocation, llTitle and
 * the RecyclerView rvAll. inflate builds the tree and passes it to bind. bind looks up the three
 * ids in turn and returns them as final fields, or throws NullPointerException with the name of
 * the first missing one.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class BottomDialogRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddLocation;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * bind only finds this view; it sets no adapter or layout manager, so the caller must supply
   * them before items can appear.
   */
  @NonNull
  public final RecyclerView rvAll;

  private BottomDialogRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddLocation, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvAll) {
    this.rootView = rootView;
    this.llAddLocation = llAddLocation;
    this.llTitle = llTitle;
    this.rvAll = rvAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView; passing a parent without
   * attaching only gives the root its layout parameters.
   */
  @NonNull
  public static BottomDialogRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_dialog_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogRecyclerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run llAddLocation, llTitle, rvAll, and the first one that returns null ends the
    // block with its id still in id.
    missingId: {
      id = R.id.llAddLocation;
      LinearLayout llAddLocation = rootView.findViewById(id);
      if (llAddLocation == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rvAll;
      RecyclerView rvAll = rootView.findViewById(id);
      if (rvAll == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new BottomDialogRecyclerBinding((LinearLayout) rootView, llAddLocation, llTitle,
          rvAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
