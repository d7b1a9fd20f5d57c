/*
 * Holds typed references to the views of the activity_response layout, so callers read them as
 * fields instead of repeating lookups. Callers either inflate the layout through one of the
 * inflate overloads, which hand the new root to bind, or call bind on a view tree that already
 * exists. bind searches the tree once per view in a fixed order and calls the private constructor
 * only when all nineteen lookups succeed. Otherwise it throws, naming the first id it could not
 * find. The root must be a ConstraintLayout, because bind casts it without a check.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityResponseBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; it is the same object
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup that bind has
   * already checked, so none of them is null once an instance exists.
   */
  @NonNull
  public final Button buttonAction;

  @NonNull
  public final CircleImageView civColorVehicle;

  @NonNull
  public final CircleImageView civPhotoDriver;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final CardView cvDetailDriver;

  @NonNull
  public final LottieAnimationView lavState;

  @NonNull
  public final LinearLayout llDetailCar;

  @NonNull
  public final RecyclerView rvPassengers;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvServiceDescription;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleReason;

  /**
   * Private so that bind is the only way to build an instance, which keeps the non-null guarantee
   * on every field; the arguments arrive in the same order as the lookups.
   */
  private ActivityResponseBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAction,
      @NonNull CircleImageView civColorVehicle, @NonNull CircleImageView civPhotoDriver,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clDetail,
      @NonNull CardView cvDetailDriver, @NonNull LottieAnimationView lavState,
      @NonNull LinearLayout llDetailCar, @NonNull RecyclerView rvPassengers,
      @NonNull TextView tvBrandName, @NonNull TextView tvDate, @NonNull TextView tvDriverName,
      @NonNull TextView tvMessage, @NonNull TextView tvPlateNumber, @NonNull TextView tvReason,
      @NonNull TextView tvServiceDescription, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleReason) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.civColorVehicle = civColorVehicle;
    this.civPhotoDriver = civPhotoDriver;
    this.clContainer = clContainer;
    this.clDetail = clDetail;
    this.cvDetailDriver = cvDetailDriver;
    this.lavState = lavState;
    this.llDetailCar = llDetailCar;
    this.rvPassengers = rvPassengers;
    this.tvBrandName = tvBrandName;
    this.tvDate = tvDate;
    this.tvDriverName = tvDriverName;
    this.tvMessage = tvMessage;
    this.tvPlateNumber = tvPlateNumber;
    this.tvReason = tvReason;
    this.tvServiceDescription = tvServiceDescription;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTitleReason = tvTitleReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding by returning the stored root, with the return type narrowed to
    // ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityResponseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the call return the layout's own root rather than the
    // parent, which is what bind casts; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_response, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityResponseBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both tvDate and tvTitle were absent, the
      // block exits at tvDate, the earlier check, and tvTitle is never searched for.
      id = R.id.buttonAction;
      // findViewById searches the root and all its descendants and returns the first match, or
      // null when no view has that id.
      Button buttonAction = rootView.findViewById(id);
      if (buttonAction == null) {
        break missingId;
      }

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

      id = R.id.clContainer;
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clDetail;
      ConstraintLayout clDetail = rootView.findViewById(id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.cvDetailDriver;
      CardView cvDetailDriver = rootView.findViewById(id);
      if (cvDetailDriver == null) {
        break missingId;
      }

      id = R.id.lavState;
      LottieAnimationView lavState = rootView.findViewById(id);
      if (lavState == null) {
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

      id = R.id.tvBrandName;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = rootView.findViewById(id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPlateNumber;
      TextView tvPlateNumber = rootView.findViewById(id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvServiceDescription;
      TextView tvServiceDescription = rootView.findViewById(id);
      if (tvServiceDescription == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleReason;
      TextView tvTitleReason = rootView.findViewById(id);
      if (tvTitleReason == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityResponseBinding((ConstraintLayout) rootView, buttonAction, civColorVehicle,
          civPhotoDriver, clContainer, clDetail, cvDetailDriver, lavState, llDetailCar,
          rvPassengers, tvBrandName, tvDate, tvDriverName, tvMessage, tvPlateNumber, tvReason,
          tvServiceDescription, tvSubTitle, tvTitle, tvTitleReason);
    }
    // id still holds the lookup that failed, so the message names exactly one view, e.g. "Missing
    // required view with ID: com.tortabex.user:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    // Raising the exception here means a layout that no longer matches this class fails at bind
    // time, not at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
