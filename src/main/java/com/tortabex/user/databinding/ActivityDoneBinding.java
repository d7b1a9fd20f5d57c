/*
 * Connects the activity_done layout to typed fields: a button, five image views, a Lottie
 * animation view, a rating row, a passenger list, a comment input and two text views. inflate
 * builds the tree from the layout resource, and bind resolves each child by id before calling the
 * private constructor. Every field is final and non-null once construction succeeds. If any child
 * is missing, bind throws a NullPointerException naming the first id it could not find. The root
 * is cast to ConstraintLayout, so the layout's top element must be one.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

public final class ActivityDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivImage5;

  /**
   * A view from the Lottie library. bind checks it after all five image views, so a layout missing
   * both an image view and this view reports the image id.
   */
  @NonNull
  public final LottieAnimationView lavRoute;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final RecyclerView rvPassengers;

  @NonNull
  public final TextInputLayout tilCommentary;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every view was found, so every field set here is non-null.
   */
  private ActivityDoneBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAction,
      @NonNull ConstraintLayout clBase, @NonNull ImageView ivImage1, @NonNull ImageView ivImage2,
      @NonNull ImageView ivImage3, @NonNull ImageView ivImage4, @NonNull ImageView ivImage5,
      @NonNull LottieAnimationView lavRoute, @NonNull LinearLayout llRating,
      @NonNull RecyclerView rvPassengers, @NonNull TextInputLayout tilCommentary,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.clBase = clBase;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivImage5 = ivImage5;
    this.lavRoute = lavRoute;
    this.llRating = llRating;
    this.rvPassengers = rvPassengers;
    this.tilCommentary = tilCommentary;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root parent's layout params without adding
    // it. The addView call below then attaches it only on request, and that case requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each lookup sets id before searching, so breaking out of this labeled block leaves id at the
    // first view that was not found.
    missingId: {
      id = R.id.buttonAction;
      Button buttonAction = rootView.findViewById(id);
      if (buttonAction == null) {
        break missingId;
      }

      // No lookup is needed because the root itself serves as clBase; a root of another type
      // throws ClassCastException here.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.ivImage1;
      ImageView ivImage1 = rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      ImageView ivImage2 = rootView.findViewById(id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.ivImage3;
      ImageView ivImage3 = rootView.findViewById(id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.ivImage4;
      ImageView ivImage4 = rootView.findViewById(id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = R.id.ivImage5;
      ImageView ivImage5 = rootView.findViewById(id);
      if (ivImage5 == null) {
        break missingId;
      }

      // Checked in the order written. With ivImage3 and lavRoute both missing, the loop stops at
      // ivImage3, and only that id appears in the message.
      id = R.id.lavRoute;
      LottieAnimationView lavRoute = rootView.findViewById(id);
      if (lavRoute == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.rvPassengers;
      RecyclerView rvPassengers = rootView.findViewById(id);
      if (rvPassengers == null) {
        break missingId;
      }

      id = R.id.tilCommentary;
      TextInputLayout tilCommentary = rootView.findViewById(id);
      if (tilCommentary == null) {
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

      return new ActivityDoneBinding((ConstraintLayout) rootView, buttonAction, clBase, ivImage1,
          ivImage2, ivImage3, ivImage4, ivImage5, lavRoute, llRating, rvPassengers, tilCommentary,
          tvMessage, tvTitle);
    }
    // getResourceName turns the stored int into a package:type/entry string. A missing tvTitle,
    // for example, gives com.tortabex.user:id/tvTitle after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
