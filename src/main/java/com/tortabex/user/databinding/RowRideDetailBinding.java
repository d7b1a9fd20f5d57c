/*
 * Binds a ride-detail row made of a card, an icon, a linear container and seven text views under a
 * ConstraintLayout root. Inflation and binding follow one path: inflate produces the tree, and
 * bind resolves each child by ID in field order and passes them all to the private constructor. A
 * binding is only made when every view is found, so no field is ever null.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

/**
 * A view binding for row_ride_detail.xml.
 */
@SuppressWarnings("unused")
public final class RowRideDetailBinding implements ViewBinding {
  /**
   * The root view of row_ride_detail.xml.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvRowRideDetail;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llReservedRideDetail;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDestiny;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvQuantify;

  @NonNull
  public final TextView tvVehicle;

  /**
   * Private: instances come only from bind, which has already checked every argument against null.
   */
  private RowRideDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvRowRideDetail, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llReservedRideDetail, @NonNull TextView tvCancel,
      @NonNull TextView tvDateTime, @NonNull TextView tvDestiny, @NonNull TextView tvEdit,
      @NonNull TextView tvOrigin, @NonNull TextView tvQuantify, @NonNull TextView tvVehicle) {
    this.rootView = rootView;
    this.cvRowRideDetail = cvRowRideDetail;
    this.ivIcon = ivIcon;
    this.llReservedRideDetail = llReservedRideDetail;
    this.tvCancel = tvCancel;
    this.tvDateTime = tvDateTime;
    this.tvDestiny = tvDestiny;
    this.tvEdit = tvEdit;
    this.tvOrigin = tvOrigin;
    this.tvQuantify = tvQuantify;
    this.tvVehicle = tvVehicle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row; the caller adds getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build layout params for the row root; attaching
    // waits until after inflation, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.row_ride_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRideDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent ID; for example, if tvEdit is
    // missing, the checks for tvOrigin onwards never run and the exception names tvEdit.
    missingId: {
      id = R.id.cvRowRideDetail;
      CardView cvRowRideDetail = rootView.findViewById(id);
      if (cvRowRideDetail == null) {
        break missingId;
      }
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.llReservedRideDetail;
      LinearLayout llReservedRideDetail = rootView.findViewById(id);
      if (llReservedRideDetail == null) {
        break missingId;
      }
      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tvDateTime;
      TextView tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }
      id = R.id.tvDestiny;
      TextView tvDestiny = rootView.findViewById(id);
      if (tvDestiny == null) {
        break missingId;
      }
      id = R.id.tvEdit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }
      id = R.id.tvOrigin;
      TextView tvOrigin = rootView.findViewById(id);
      if (tvOrigin == null) {
        break missingId;
      }
      id = R.id.tvQuantify;
      TextView tvQuantify = rootView.findViewById(id);
      if (tvQuantify == null) {
        break missingId;
      }
      id = R.id.tvVehicle;
      TextView tvVehicle = rootView.findViewById(id);
      if (tvVehicle == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException even when every child was found.
      return new RowRideDetailBinding((ConstraintLayout) rootView, cvRowRideDetail, ivIcon,
          llReservedRideDetail, tvCancel, tvDateTime, tvDestiny, tvEdit, tvOrigin, tvQuantify,
          tvVehicle);
    }
    // getResourceName turns the numeric ID into its resource name so the message names the view; a
    // NullPointerException marks the required view as absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
