/*
 * Holds typed references to the activity_additional_information layout: a confirm button, a
 * coordinator layout and three text input layouts. inflate builds the layout detached, adds it to
 * the parent when asked and calls bind. bind looks up the five views in order and throws
 * NullPointerException naming the first id it cannot find.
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

/**
 * Unlike the other bindings here, there is no clBase alias and no nested toolbar binding.
 */
public final class ActivityAdditionalInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final TextInputLayout tilAirlineName;

  @NonNull
  public final TextInputLayout tilFlightNumber;

  @NonNull
  public final TextInputLayout tilReference;

  private ActivityAdditionalInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonConfirm, @NonNull CoordinatorLayout clView,
      @NonNull TextInputLayout tilAirlineName, @NonNull TextInputLayout tilFlightNumber,
      @NonNull TextInputLayout tilReference) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.clView = clView;
    this.tilAirlineName = tilAirlineName;
    this.tilFlightNumber = tilFlightNumber;
    this.tilReference = tilReference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.activity_additional_information, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any failed lookup leads to the throw after the block.
    missingId: {
      id = R.id.buttonConfirm;
      Button buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.clView;
      CoordinatorLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.tilAirlineName;
      TextInputLayout tilAirlineName = rootView.findViewById(id);
      if (tilAirlineName == null) {
        break missingId;
      }

      id = R.id.tilFlightNumber;
      TextInputLayout tilFlightNumber = rootView.findViewById(id);
      if (tilFlightNumber == null) {
        break missingId;
      }

      id = R.id.tilReference;
      TextInputLayout tilReference = rootView.findViewById(id);
      if (tilReference == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed; another root
      // type throws ClassCastException.
      return new ActivityAdditionalInformationBinding((ConstraintLayout) rootView, buttonConfirm,
          clView, tilAirlineName, tilFlightNumber, tilReference);
    }
    // id holds the failed lookup's id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
