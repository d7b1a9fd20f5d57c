/*
 * Wraps the main screen's layout so callers reach its views through typed final fields instead of
 * repeated lookups. Either inflate method builds the view tree from R.layout.activity_main,
 * optionally adds it to a parent, and hands the root to bind. bind finds 40 child views by id in a
 * fixed order, checking each, and builds the instance only when every one is present. If a view is
 * missing, it throws a NullPointerException naming the first missing id. The root must be a
 * DrawerLayout, and the drawerLayout field is that same root object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

/**
 * Instances are immutable holders: every field is final and set once by the private constructor,
 * so a binding never reflects views added or replaced in the tree afterwards.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Held as DrawerLayout because bind casts the root to that type; getRoot returns it unchanged.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Every public view field is non-null for any instance, because bind only reaches the
   * constructor after each lookup returned a view.
   */
  @NonNull
  public final Button buttonAction;

  @NonNull
  public final Button buttonAnotherAction;

  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ConstraintLayout clDashboard;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clReserv;

  @NonNull
  public final ConstraintLayout clRestart;

  @NonNull
  public final ConstraintLayout clServices;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout clTrip;

  @NonNull
  public final ConstraintLayout clVehicles;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final CardView cvDestiny;

  @NonNull
  public final CardView cvOrigin;

  @NonNull
  public final CardView cvServices;

  @NonNull
  public final CardView cvVehicles;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and rootView reference the
   * same object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivIconLocation;

  @NonNull
  public final LinearLayout llAdditionalInformation;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llHour;

  @NonNull
  public final LinearLayout llServiceContainer;

  @NonNull
  public final LinearLayout llTimeInformation;

  @NonNull
  public final LinearLayout llVehicleContainer;

  @NonNull
  public final RecyclerView rvPassengers;

  @NonNull
  public final RecyclerView rvService;

  @NonNull
  public final RecyclerView rvVehicle;

  @NonNull
  public final TextView tvAirlineName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateDetail;

  @NonNull
  public final TextView tvDestiny;

  @NonNull
  public final TextView tvFlightNumber;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHourDetail;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvReference;

  @NonNull
  public final TextView tvReservTitle;

  @NonNull
  public final TextView tvServiceTitle;

  @NonNull
  public final TextView tvTripDetailTitle;

  @NonNull
  public final TextView tvVehicleTitle;

  /**
   * Private, so bind is the only way to obtain an instance, which guarantees the non-null checks
   * have already run on every argument.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull Button buttonAction,
      @NonNull Button buttonAnotherAction, @NonNull ConstraintLayout clBase,
      @NonNull ConstraintLayout clDashboard, @NonNull ConstraintLayout clMenu,
      @NonNull ConstraintLayout clReserv, @NonNull ConstraintLayout clRestart,
      @NonNull ConstraintLayout clServices, @NonNull ConstraintLayout clToolbar,
      @NonNull ConstraintLayout clTrip, @NonNull ConstraintLayout clVehicles,
      @NonNull CoordinatorLayout clView, @NonNull CardView cvDestiny, @NonNull CardView cvOrigin,
      @NonNull CardView cvServices, @NonNull CardView cvVehicles,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivIconLocation,
      @NonNull LinearLayout llAdditionalInformation, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llHour, @NonNull LinearLayout llServiceContainer,
      @NonNull LinearLayout llTimeInformation, @NonNull LinearLayout llVehicleContainer,
      @NonNull RecyclerView rvPassengers, @NonNull RecyclerView rvService,
      @NonNull RecyclerView rvVehicle, @NonNull TextView tvAirlineName, @NonNull TextView tvDate,
      @NonNull TextView tvDateDetail, @NonNull TextView tvDestiny, @NonNull TextView tvFlightNumber,
      @NonNull TextView tvHeader, @NonNull TextView tvHour, @NonNull TextView tvHourDetail,
      @NonNull TextView tvOrigin, @NonNull TextView tvReference, @NonNull TextView tvReservTitle,
      @NonNull TextView tvServiceTitle, @NonNull TextView tvTripDetailTitle,
      @NonNull TextView tvVehicleTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonAnotherAction = buttonAnotherAction;
    this.clBase = clBase;
    this.clDashboard = clDashboard;
    this.clMenu = clMenu;
    this.clReserv = clReserv;
    this.clRestart = clRestart;
    this.clServices = clServices;
    this.clToolbar = clToolbar;
    this.clTrip = clTrip;
    this.clVehicles = clVehicles;
    this.clView = clView;
    this.cvDestiny = cvDestiny;
    this.cvOrigin = cvOrigin;
    this.cvServices = cvServices;
    this.cvVehicles = cvVehicles;
    this.drawerLayout = drawerLayout;
    this.ivIconLocation = ivIconLocation;
    this.llAdditionalInformation = llAdditionalInformation;
    this.llDate = llDate;
    this.llHour = llHour;
    this.llServiceContainer = llServiceContainer;
    this.llTimeInformation = llTimeInformation;
    this.llVehicleContainer = llVehicleContainer;
    this.rvPassengers = rvPassengers;
    this.rvService = rvService;
    this.rvVehicle = rvVehicle;
    this.tvAirlineName = tvAirlineName;
    this.tvDate = tvDate;
    this.tvDateDetail = tvDateDetail;
    this.tvDestiny = tvDestiny;
    this.tvFlightNumber = tvFlightNumber;
    this.tvHeader = tvHeader;
    this.tvHour = tvHour;
    this.tvHourDetail = tvHourDetail;
    this.tvOrigin = tvOrigin;
    this.tvReference = tvReference;
    this.tvReservTitle = tvReservTitle;
    this.tvServiceTitle = tvServiceTitle;
    this.tvTripDetailTitle = tvTripDetailTitle;
    this.tvVehicleTitle = tvVehicleTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Because drawerLayout is the same object, getRoot() == drawerLayout holds for every instance.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not turned into LayoutParams,
    // since LayoutInflater has no parent to build them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root itself rather than the parent; a
    // non-null parent still supplies LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws a NullPointerException here,
      // before bind runs.
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as a tree bound directly, so both
    // paths fail the same way on a missing view.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a DrawerLayout whose subtree holds a view for each id checked,
   * each of the declared type. A missing id ends in the NullPointerException thrown at the end; a
   * wrong type fails at its cast with a ClassCastException instead.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // The checks run in this order, so the reported id is the earliest missing one: if both
      // clMenu and tvHeader are absent, clMenu's lookup breaks out first and tvHeader is never
      // searched.
      id = R.id.buttonAction;
      // findViewById searches rootView and its descendants, returning the first match or null; the
      // cast happens before the null check, and a null reference casts without error.
      Button buttonAction = (Button) rootView.findViewById(id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.buttonAnotherAction;
      Button buttonAnotherAction = (Button) rootView.findViewById(id);
      if (buttonAnotherAction == null) {
        break missingId;
      }

      id = R.id.clBase;
      ConstraintLayout clBase = (ConstraintLayout) rootView.findViewById(id);
      if (clBase == null) {
        break missingId;
      }

      id = R.id.clDashboard;
      ConstraintLayout clDashboard = (ConstraintLayout) rootView.findViewById(id);
      if (clDashboard == null) {
        break missingId;
      }

      id = R.id.clMenu;
      ConstraintLayout clMenu = (ConstraintLayout) rootView.findViewById(id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.clReserv;
      ConstraintLayout clReserv = (ConstraintLayout) rootView.findViewById(id);
      if (clReserv == null) {
        break missingId;
      }

      id = R.id.clRestart;
      ConstraintLayout clRestart = (ConstraintLayout) rootView.findViewById(id);
      if (clRestart == null) {
        break missingId;
      }

      id = R.id.clServices;
      ConstraintLayout clServices = (ConstraintLayout) rootView.findViewById(id);
      if (clServices == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = (ConstraintLayout) rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.clTrip;
      ConstraintLayout clTrip = (ConstraintLayout) rootView.findViewById(id);
      if (clTrip == null) {
        break missingId;
      }

      id = R.id.clVehicles;
      ConstraintLayout clVehicles = (ConstraintLayout) rootView.findViewById(id);
      if (clVehicles == null) {
        break missingId;
      }

      id = R.id.clView;
      CoordinatorLayout clView = (CoordinatorLayout) rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.cvDestiny;
      CardView cvDestiny = (CardView) rootView.findViewById(id);
      if (cvDestiny == null) {
        break missingId;
      }

      id = R.id.cvOrigin;
      CardView cvOrigin = (CardView) rootView.findViewById(id);
      if (cvOrigin == null) {
        break missingId;
      }

      id = R.id.cvServices;
      CardView cvServices = (CardView) rootView.findViewById(id);
      if (cvServices == null) {
        break missingId;
      }

      id = R.id.cvVehicles;
      CardView cvVehicles = (CardView) rootView.findViewById(id);
      if (cvVehicles == null) {
        break missingId;
      }

      // This cast runs only after the first 16 lookups succeed. If the root is not a DrawerLayout,
      // bind throws ClassCastException here rather than reporting any view checked later.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ivIconLocation;
      ImageView ivIconLocation = (ImageView) rootView.findViewById(id);
      if (ivIconLocation == null) {
        break missingId;
      }

      id = R.id.llAdditionalInformation;
      LinearLayout llAdditionalInformation = (LinearLayout) rootView.findViewById(id);
      if (llAdditionalInformation == null) {
        break missingId;
      }

      id = R.id.llDate;
      LinearLayout llDate = (LinearLayout) rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llHour;
      LinearLayout llHour = (LinearLayout) rootView.findViewById(id);
      if (llHour == null) {
        break missingId;
      }

      id = R.id.llServiceContainer;
      LinearLayout llServiceContainer = (LinearLayout) rootView.findViewById(id);
      if (llServiceContainer == null) {
        break missingId;
      }

      id = R.id.llTimeInformation;
      LinearLayout llTimeInformation = (LinearLayout) rootView.findViewById(id);
      if (llTimeInformation == null) {
        break missingId;
      }

      id = R.id.llVehicleContainer;
      LinearLayout llVehicleContainer = (LinearLayout) rootView.findViewById(id);
      if (llVehicleContainer == null) {
        break missingId;
      }

      id = R.id.rvPassengers;
      RecyclerView rvPassengers = (RecyclerView) rootView.findViewById(id);
      if (rvPassengers == null) {
        break missingId;
      }

      id = R.id.rvService;
      RecyclerView rvService = (RecyclerView) rootView.findViewById(id);
      if (rvService == null) {
        break missingId;
      }

      id = R.id.rvVehicle;
      RecyclerView rvVehicle = (RecyclerView) rootView.findViewById(id);
      if (rvVehicle == null) {
        break missingId;
      }

      id = R.id.tvAirlineName;
      TextView tvAirlineName = (TextView) rootView.findViewById(id);
      if (tvAirlineName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateDetail;
      TextView tvDateDetail = (TextView) rootView.findViewById(id);
      if (tvDateDetail == null) {
        break missingId;
      }

      id = R.id.tvDestiny;
      TextView tvDestiny = (TextView) rootView.findViewById(id);
      if (tvDestiny == null) {
        break missingId;
      }

      id = R.id.tvFlightNumber;
      TextView tvFlightNumber = (TextView) rootView.findViewById(id);
      if (tvFlightNumber == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = (TextView) rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvHourDetail;
      TextView tvHourDetail = (TextView) rootView.findViewById(id);
      if (tvHourDetail == null) {
        break missingId;
      }

      id = R.id.tvOrigin;
      TextView tvOrigin = (TextView) rootView.findViewById(id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvReference;
      TextView tvReference = (TextView) rootView.findViewById(id);
      if (tvReference == null) {
        break missingId;
      }

      id = R.id.tvReservTitle;
      TextView tvReservTitle = (TextView) rootView.findViewById(id);
      if (tvReservTitle == null) {
        break missingId;
      }

      id = R.id.tvServiceTitle;
      TextView tvServiceTitle = (TextView) rootView.findViewById(id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      id = R.id.tvTripDetailTitle;
      TextView tvTripDetailTitle = (TextView) rootView.findViewById(id);
      if (tvTripDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvVehicleTitle;
      TextView tvVehicleTitle = (TextView) rootView.findViewById(id);
      if (tvVehicleTitle == null) {
        break missingId;
      }

      // Reached only when all 40 lookups returned views; rootView and drawerLayout are passed as
      // two arguments that are the same object.
      return new ActivityMainBinding((DrawerLayout) rootView, buttonAction, buttonAnotherAction,
          clBase, clDashboard, clMenu, clReserv, clRestart, clServices, clToolbar, clTrip,
          clVehicles, clView, cvDestiny, cvOrigin, cvServices, cvVehicles, drawerLayout,
          ivIconLocation, llAdditionalInformation, llDate, llHour, llServiceContainer,
          llTimeInformation, llVehicleContainer, rvPassengers, rvService, rvVehicle, tvAirlineName,
          tvDate, tvDateDetail, tvDestiny, tvFlightNumber, tvHeader, tvHour, tvHourDetail, tvOrigin,
          tvReference, tvReservTitle, tvServiceTitle, tvTripDetailTitle, tvVehicleTitle);
    }
    // Reached only through a break, so id still holds the last value assigned, the one whose
    // lookup returned null. getResourceName turns it into a package:type/entry string, so a
    // missing tvHeader yields a message ending in ":id/tvHeader".
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException so a missing view fails at bind time with its name, rather than
    // later when a caller dereferences a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
