/*
 * Holds typed references to the dialog_update_app layout: a CardView root with two Buttons, a
 * LottieAnimationView, a LinearLayout, two TextViews and a plain View. inflate creates the tree
 * and hands it to bind. bind finds each of the seven ids under the root and either returns them as
 * final fields or throws NullPointerException naming the first id not found. Animation playback,
 * text and click handling are left to the caller.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tortabex.user.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpdate;

  /**
   * LottieAnimationView comes from the Lottie library; bind only finds it and starts no animation.
   */
  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind after all seven views have been found.
   */
  private DialogUpdateAppBinding(@NonNull CardView rootView, @NonNull Button btnCancel,
      @NonNull Button btnUpdate, @NonNull LottieAnimationView lavAnimation,
      @NonNull LinearLayout llButtons, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.lavAnimation = lavAnimation;
    this.llButtons = llButtons;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked. attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are tried from btnCancel to vLine, so the first absent one in that order is the one
    // named in the exception.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.lavAnimation;
      LottieAnimationView lavAnimation = rootView.findViewById(id);
      if (lavAnimation == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = rootView.findViewById(id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView; the cast comes only after every
      // lookup has succeeded.
      return new DialogUpdateAppBinding((CardView) rootView, btnCancel, btnUpdate, lavAnimation,
          llButtons, tvMessage, tvTitle, vLine);
    }
    // Only the failure path reaches this. getResourceName turns the stored id into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
