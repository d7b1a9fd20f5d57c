/*
 * Binds the views of the activity_service layout, whose root is a DrawerLayout, to typed public
 * fields. The root itself fills both rootView and activityService, and bind searches the tree for
 * the other fourteen views in a fixed order before calling the private constructor. inflate
 * creates the layout and passes its root to bind. The first view not found ends the search and
 * raises an exception naming its id.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityServiceBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot, typed as DrawerLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same DrawerLayout instance as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final DrawerLayout activityService;

  @NonNull
  public final CircleImageView civColorVehicle;

  @NonNull
  public final CircleImageView civPhotoDriver;

  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ConstraintLayout clDriverInformation;

  @NonNull
  public final ConstraintLayout clServiceInformation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout llDetailCar;

  @NonNull
  public final RecyclerView rvPassengers;

  @NonNull
  public final ScrollView svPassengers;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvStatusUser;

  /**
   * Private, so bind is the only caller, and every argument has passed a null check first.
   */
  private ActivityServiceBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityService, @NonNull CircleImageView civColorVehicle,
      @NonNull CircleImageView civPhotoDriver, @NonNull ConstraintLayout clBase,
      @NonNull ConstraintLayout clDriverInformation,
      @NonNull ConstraintLayout clServiceInformation, @NonNull ImageView ivBack,
      @NonNull ImageView ivHelp, @NonNull LinearLayout llDetailCar,
      @NonNull RecyclerView rvPassengers, @NonNull ScrollView svPassengers,
      @NonNull TextView tvBrandName, @NonNull TextView tvDriverName,
      @NonNull TextView tvPlateNumber, @NonNull TextView tvStatusUser) {
    this.rootView = rootView;
    this.activityService = activityService;
    this.civColorVehicle = civColorVehicle;
    this.civPhotoDriver = civPhotoDriver;
    this.clBase = clBase;
    this.clDriverInformation = clDriverInformation;
    this.clServiceInformation = clServiceInformation;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.llDetailCar = llDetailCar;
    this.rvPassengers = rvPassengers;
    this.svPassengers = svPassengers;
    this.tvBrandName = tvBrandName;
    this.tvDriverName = tvDriverName;
    this.tvPlateNumber = tvPlateNumber;
    this.tvStatusUser = tvStatusUser;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts to
    // DrawerLayout.
    View root = inflater.inflate(R.layout.activity_service, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a DrawerLayout throws
      // ClassCastException before a missing view could be reported; id is first assigned on the
      // next line.
      DrawerLayout activityService = (DrawerLayout) rootView;

      // The check order decides the message: if ivHelp and tvStatusUser were both absent, it names
      // ivHelp, the seventh check, and tvStatusUser is never searched for.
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

      // clBase is found by id, not taken from the root, so the layout must contain a view with
      // this id, and it must be a ConstraintLayout.
      id = R.id.clBase;
      ConstraintLayout clBase = rootView.findViewById(id);
      if (clBase == null) {
        break missingId;
      }

      id = R.id.clDriverInformation;
      ConstraintLayout clDriverInformation = rootView.findViewById(id);
      if (clDriverInformation == null) {
        break missingId;
      }

      id = R.id.clServiceInformation;
      ConstraintLayout clServiceInformation = rootView.findViewById(id);
      if (clServiceInformation == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.llDetailCar;
      LinearLayout llDetailCar = rootView.findViewById(id);
      if (llDetailCar == null) {
        break missingId;
      }

      id = R.id.rvPassengers;
      RecyclerView rvPassengers = rootView.findViewById(id);
      if (rvPassengers == null) {
        break missingId;
      }

      id = R.id.svPassengers;
      ScrollView svPassengers = rootView.findViewById(id);
      if (svPassengers == null) {
        break missingId;
      }

      id = R.id.tvBrandName;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = rootView.findViewById(id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvPlateNumber;
      TextView tvPlateNumber = rootView.findViewById(id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tvStatusUser;
      TextView tvStatusUser = rootView.findViewById(id);
      if (tvStatusUser == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; rootView and activityService both
      // receive the same DrawerLayout.
      return new ActivityServiceBinding((DrawerLayout) rootView, activityService, civColorVehicle,
          civPhotoDriver, clBase, clDriverInformation, clServiceInformation, ivBack, ivHelp,
          llDetailCar, rvPassengers, svPassengers, tvBrandName, tvDriverName, tvPlateNumber,
          tvStatusUser);
    }
    // id still holds the failed lookup, so the message names one view by its resource name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
