/*
 * Gives typed access to the dialog_cancel_request layout: a ConstraintLayout root and the two
 * TextViews dialogAccept and dialogCancel beneath it. inflate creates the view tree and passes it
 * to bind. bind finds both ids under the root or throws NullPointerException naming the first one
 * it could not find.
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

public final class DialogCancelRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogAccept;

  @NonNull
  public final TextView dialogCancel;

  /**
   * Private, so instances exist only after bind has found both TextViews.
   */
  private DialogCancelRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogAccept, @NonNull TextView dialogCancel) {
    this.rootView = rootView;
    this.dialogAccept = dialogAccept;
    this.dialogCancel = dialogCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told never to attach, so bind always sees the inflated root; the optional
   * addView afterwards requires a non-null parent.
   */
  @NonNull
  public static DialogCancelRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cancel_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelRequestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // dialogAccept is looked up first, so it is the id reported when both views are absent.
    missingId: {
      id = R.id.dialogAccept;
      TextView dialogAccept = rootView.findViewById(id);
      if (dialogAccept == null) {
        break missingId;
      }

      id = R.id.dialogCancel;
      TextView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new DialogCancelRequestBinding((ConstraintLayout) rootView, dialogAccept, dialogCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
