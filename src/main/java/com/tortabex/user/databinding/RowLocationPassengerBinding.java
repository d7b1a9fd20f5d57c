/*
 * Binds the row_location_passenger layout, a ConstraintLayout root with two radio buttons and four
 * text views, into one object. bind looks up rbDestiny, rbOrigin, tvDestiny, tvName, tvOrigin and
 * tvReference in that order. It constructs the binding only once all six are found. The first
 * absent view ends binding with a NullPointerException carrying its resource name.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class RowLocationPassengerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two radio buttons are bound as separate fields; this class does not link their checked
   * states.
   */
  @NonNull
  public final RadioButton rbDestiny;

  @NonNull
  public final RadioButton rbOrigin;

  @NonNull
  public final TextView tvDestiny;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvReference;

  /**
   * Parameter order matches the call in bind; swapping two same-typed arguments would compile yet
   * bind the wrong views.
   */
  private RowLocationPassengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbDestiny, @NonNull RadioButton rbOrigin, @NonNull TextView tvDestiny,
      @NonNull TextView tvName, @NonNull TextView tvOrigin, @NonNull TextView tvReference) {
    this.rootView = rootView;
    this.rbDestiny = rbDestiny;
    this.rbOrigin = rbOrigin;
    this.tvDestiny = tvDestiny;
    this.tvName = tvName;
    this.tvOrigin = tvOrigin;
    this.tvReference = tvReference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the row is neither attached nor given a
   * container's layout params.
   */
  @NonNull
  public static RowLocationPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocationPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the row root; the parent, if any, supplies layout
    // params.
    View root = inflater.inflate(R.layout.row_location_passenger, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocationPassengerBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks here with id set to that lookup, so the reported ID is the first one
    // missing.
    missingId: {
      id = R.id.rbDestiny;
      RadioButton rbDestiny = rootView.findViewById(id);
      if (rbDestiny == null) {
        break missingId;
      }

      id = R.id.rbOrigin;
      RadioButton rbOrigin = rootView.findViewById(id);
      if (rbOrigin == null) {
        break missingId;
      }

      id = R.id.tvDestiny;
      TextView tvDestiny = rootView.findViewById(id);
      if (tvDestiny == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrigin;
      TextView tvOrigin = rootView.findViewById(id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvReference;
      TextView tvReference = rootView.findViewById(id);
      if (tvReference == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new RowLocationPassengerBinding((ConstraintLayout) rootView, rbDestiny, rbOrigin,
          tvDestiny, tvName, tvOrigin, tvReference);
    }
    // For instance, a missing tvOrigin, the fifth lookup, leaves id at R.id.tvOrigin, which
    // becomes the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
