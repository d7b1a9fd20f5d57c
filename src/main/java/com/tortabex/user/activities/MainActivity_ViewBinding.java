/*
 * Binds MainActivity's views by id under a root view and wires eight clickable views to its
 * handler methods through debounced listeners. Five of these views are also stored in fields,
 * while clMenu, llDate and llHour get a listener only. doAction, anotherAction, openCalendar and
 * openClockDigital receive the clicked view; the other handlers take no argument. unbind nulls
 * every bound field, removes each listener and throws if it is called twice.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these eight fields holds one clicked view so unbind can detach its listener later.
   */
  private View tvOriginView;

  private View tvDestinyView;

  private View buttonActionView;

  private View buttonAnotherActionView;

  private View clRestartView;

  private View clMenuView;

  private View llDateView;

  private View llHourView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id or a wrong view type fails here with an exception
    // naming the field.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.cvOrigin = Utils.findRequiredViewAsType(source, R.id.cvOrigin, "field 'cvOrigin'", CardView.class);
    target.cvDestiny = Utils.findRequiredViewAsType(source, R.id.cvDestiny, "field 'cvDestiny'", CardView.class);
    // A view with a click handler is found once, cast into its field and then given a listener, so
    // the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.tvOrigin, "field 'tvOrigin' and method 'startPlaceOrigin'");
    target.tvOrigin = Utils.castView(view, R.id.tvOrigin, "field 'tvOrigin'", TextView.class);
    tvOriginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlaceOrigin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDestiny, "field 'tvDestiny' and method 'startPlaceDestiny'");
    target.tvDestiny = Utils.castView(view, R.id.tvDestiny, "field 'tvDestiny'", TextView.class);
    tvDestinyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlaceDestiny();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAction, "field 'buttonAction' and method 'doAction'");
    target.buttonAction = Utils.castView(view, R.id.buttonAction, "field 'buttonAction'", Button.class);
    buttonActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the handler can tell which view fired.
        target.doAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAnotherAction, "field 'buttonAnotherAction' and method 'anotherAction'");
    target.buttonAnotherAction = Utils.castView(view, R.id.buttonAnotherAction, "field 'buttonAnotherAction'", Button.class);
    buttonAnotherActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anotherAction(p0);
      }
    });
    target.ivIconLocation = Utils.findRequiredViewAsType(source, R.id.ivIconLocation, "field 'ivIconLocation'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    target.tvTripDetailTitle = Utils.findRequiredViewAsType(source, R.id.tvTripDetailTitle, "field 'tvTripDetailTitle'", TextView.class);
    target.tvDateDetail = Utils.findRequiredViewAsType(source, R.id.tvDateDetail, "field 'tvDateDetail'", TextView.class);
    target.tvHourDetail = Utils.findRequiredViewAsType(source, R.id.tvHourDetail, "field 'tvHourDetail'", TextView.class);
    target.tvAirlineName = Utils.findRequiredViewAsType(source, R.id.tvAirlineName, "field 'tvAirlineName'", TextView.class);
    target.tvFlightNumber = Utils.findRequiredViewAsType(source, R.id.tvFlightNumber, "field 'tvFlightNumber'", TextView.class);
    target.tvReference = Utils.findRequiredViewAsType(source, R.id.tvReference, "field 'tvReference'", TextView.class);
    target.llTimeInformation = Utils.findRequiredViewAsType(source, R.id.llTimeInformation, "field 'llTimeInformation'", LinearLayout.class);
    target.llAdditionalInformation = Utils.findRequiredViewAsType(source, R.id.llAdditionalInformation, "field 'llAdditionalInformation'", LinearLayout.class);
    target.clServices = Utils.findRequiredViewAsType(source, R.id.clServices, "field 'clServices'", ConstraintLayout.class);
    target.clVehicles = Utils.findRequiredViewAsType(source, R.id.clVehicles, "field 'clVehicles'", ConstraintLayout.class);
    target.clReserv = Utils.findRequiredViewAsType(source, R.id.clReserv, "field 'clReserv'", ConstraintLayout.class);
    target.clTrip = Utils.findRequiredViewAsType(source, R.id.clTrip, "field 'clTrip'", ConstraintLayout.class);
    target.clDashboard = Utils.findRequiredViewAsType(source, R.id.clDashboard, "field 'clDashboard'", ConstraintLayout.class);
    // Clicks on the restart container go to cleanMap.
    view = Utils.findRequiredView(source, R.id.clRestart, "field 'clRestart' and method 'cleanMap'");
    target.clRestart = Utils.castView(view, R.id.clRestart, "field 'clRestart'", ConstraintLayout.class);
    clRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanMap();
      }
    });
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rvService, "field 'rvService'", RecyclerView.class);
    target.rvVehicle = Utils.findRequiredViewAsType(source, R.id.rvVehicle, "field 'rvVehicle'", RecyclerView.class);
    target.rvPassengers = Utils.findRequiredViewAsType(source, R.id.rvPassengers, "field 'rvPassengers'", RecyclerView.class);
    // The description names only the method, because this view has no field in MainActivity and is
    // reached only through clMenuView.
    view = Utils.findRequiredView(source, R.id.clMenu, "method 'openDrawer'");
    clMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawer();
      }
    });
    // The date row opens the calendar and passes the row itself to the handler.
    view = Utils.findRequiredView(source, R.id.llDate, "method 'openCalendar'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalendar(p0);
      }
    });
    // The hour row works the same way, sending its clicks to openClockDigital.
    view = Utils.findRequiredView(source, R.id.llHour, "method 'openClockDigital'");
    llHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openClockDigital(p0);
      }
    });
  }

  /**
   * The target is cleared first, then all of its bound fields are nulled.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.cvOrigin = null;
    target.cvDestiny = null;
    target.tvOrigin = null;
    target.tvDestiny = null;
    target.buttonAction = null;
    target.buttonAnotherAction = null;
    target.ivIconLocation = null;
    target.tvDate = null;
    target.tvHour = null;
    target.tvTripDetailTitle = null;
    target.tvDateDetail = null;
    target.tvHourDetail = null;
    target.tvAirlineName = null;
    target.tvFlightNumber = null;
    target.tvReference = null;
    target.llTimeInformation = null;
    target.llAdditionalInformation = null;
    target.clServices = null;
    target.clVehicles = null;
    target.clReserv = null;
    target.clTrip = null;
    target.clDashboard = null;
    target.clRestart = null;
    target.tvHeader = null;
    target.rvService = null;
    target.rvVehicle = null;
    target.rvPassengers = null;

    // Listeners are removed through the saved views, since the activity's fields above are already
    // null and clMenu, llDate and llHour never had fields.
    tvOriginView.setOnClickListener(null);
    tvOriginView = null;
    tvDestinyView.setOnClickListener(null);
    tvDestinyView = null;
    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
    buttonAnotherActionView.setOnClickListener(null);
    buttonAnotherActionView = null;
    clRestartView.setOnClickListener(null);
    clRestartView = null;
    clMenuView.setOnClickListener(null);
    clMenuView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llHourView.setOnClickListener(null);
    llHourView = null;
  }
}
