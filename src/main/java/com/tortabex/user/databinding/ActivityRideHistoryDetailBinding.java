/*
 * Binds the sixteen views of the activity_ride_history_detail layout, among them a map view, a
 * scroll view and a passenger list, to typed public fields. The inflate overloads create the
 * layout and pass its root to bind. bind searches the tree once per view in a fixed order and
 * calls the private constructor only when all sixteen are found. A failed lookup stops the search
 * and throws with the resource name of that id. The root must be a ConstraintLayout, because it is
 * cast without a check.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityRideHistoryDetailBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civColorVehicle;

  @NonNull
  public final CircleImageView civPhotoDriver;

  @NonNull
  public final CardView cvDetail;

  @NonNull
  public final LinearLayout llOtherPassengers;

  /**
   * The map view is only looked up here; nothing in this class starts or drives it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvPassengers;

  @NonNull
  public final ScrollView svDetail;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDestiny;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvServiceTo;

  /**
   * Private, so instances come only from bind after every lookup has passed its null check.
   */
  private ActivityRideHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civColorVehicle, @NonNull CircleImageView civPhotoDriver,
      @NonNull CardView cvDetail, @NonNull LinearLayout llOtherPassengers,
      @NonNull MapView mapView, @NonNull RecyclerView rvPassengers, @NonNull ScrollView svDetail,
      @NonNull TextView tvBrandName, @NonNull TextView tvDateTime, @NonNull TextView tvDestiny,
      @NonNull TextView tvDistance, @NonNull TextView tvDriverName, @NonNull TextView tvDuration,
      @NonNull TextView tvOrigin, @NonNull TextView tvPlateNumber, @NonNull TextView tvServiceTo) {
    this.rootView = rootView;
    this.civColorVehicle = civColorVehicle;
    this.civPhotoDriver = civPhotoDriver;
    this.cvDetail = cvDetail;
    this.llOtherPassengers = llOtherPassengers;
    this.mapView = mapView;
    this.rvPassengers = rvPassengers;
    this.svDetail = svDetail;
    this.tvBrandName = tvBrandName;
    this.tvDateTime = tvDateTime;
    this.tvDestiny = tvDestiny;
    this.tvDistance = tvDistance;
    this.tvDriverName = tvDriverName;
    this.tvDuration = tvDuration;
    this.tvOrigin = tvOrigin;
    this.tvPlateNumber = tvPlateNumber;
    this.tvServiceTo = tvServiceTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is never attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.activity_ride_history_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideHistoryDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The order of checks decides the reported id: if both mapView and tvOrigin were missing,
      // the error names mapView, the fifth check, because the search stops there.
      id = R.id.civColorVehicle;
      CircleImageView civColorVehicle = rootView.findViewById(id);
      if (civColorVehicle == null) {
        break missingId;
      }

      id = R.id.civPhotoDriver;
      CircleImageView civPhotoDriver = rootView.findViewById(id);
      if (civPhotoDriver == null) {
        break missingId;
      }

      id = R.id.cvDetail;
      CardView cvDetail = rootView.findViewById(id);
      if (cvDetail == null) {
        break missingId;
      }

      id = R.id.llOtherPassengers;
      LinearLayout llOtherPassengers = rootView.findViewById(id);
      if (llOtherPassengers == null) {
        break missingId;
      }

      id = R.id.mapView;
      // findViewById is generic, so a view with this id but of another type fails the implicit
      // cast on assignment with ClassCastException; the same holds for every lookup.
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rvPassengers;
      RecyclerView rvPassengers = rootView.findViewById(id);
      if (rvPassengers == null) {
        break missingId;
      }

      id = R.id.svDetail;
      ScrollView svDetail = rootView.findViewById(id);
      if (svDetail == null) {
        break missingId;
      }

      id = R.id.tvBrandName;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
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

      id = R.id.tvDistance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = rootView.findViewById(id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvOrigin;
      TextView tvOrigin = rootView.findViewById(id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvPlateNumber;
      TextView tvPlateNumber = rootView.findViewById(id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tvServiceTo;
      TextView tvServiceTo = rootView.findViewById(id);
      if (tvServiceTo == null) {
        break missingId;
      }

      // Only reached once all sixteen locals are non-null.
      return new ActivityRideHistoryDetailBinding((ConstraintLayout) rootView, civColorVehicle,
          civPhotoDriver, cvDetail, llOtherPassengers, mapView, rvPassengers, svDetail,
          tvBrandName, tvDateTime, tvDestiny, tvDistance, tvDriverName, tvDuration, tvOrigin,
          tvPlateNumber, tvServiceTo);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a failed tvDuration
    // lookup yields a message ending in id/tvDuration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
