/*
 * Connects LocationPointActivity to its layout. The constructor looks up each view by id, stores
 * the typed views in the activity's fields, and attaches click listeners that forward taps to
 * activity methods: the origin and destination pickers, the action button, back, and the date and
 * time pickers. The clickable views are also kept in this object's own fields so unbind can later
 * detach their listeners. unbind may run once; it nulls the activity's view fields and this
 * object's references in one pass.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class LocationPointActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private LocationPointActivity target;

  /**
   * Each of these view fields keeps a view that got a click listener, so unbind can remove it;
   * views bound only as activity fields need no such entry.
   */
  private View tvOriginView;

  private View tvDestinyView;

  private View buttonActionView;

  private View clBackView;

  private View llDateView;

  private View llHourView;

  public LocationPointActivity_ViewBinding(LocationPointActivity target) {
    // Uses the window's decor view as the root, so every id must already be present in the
    // activity's content; call only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LocationPointActivity_ViewBinding(final LocationPointActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.cvOrigin = Utils.findRequiredViewAsType(source, R.id.cvOrigin, "field 'cvOrigin'", CardView.class);
    // Looked up once as a plain View because it serves both a field and a click handler; castView
    // then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.tvOrigin, "field 'tvOrigin' and method 'startPlaceOrigin'");
    target.tvOrigin = Utils.castView(view, R.id.tvOrigin, "field 'tvOrigin'", TextView.class);
    tvOriginView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap calls startPlaceOrigin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlaceOrigin();
      }
    });
    target.cvDestiny = Utils.findRequiredViewAsType(source, R.id.cvDestiny, "field 'cvDestiny'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tvDestiny, "field 'tvDestiny' and method 'startPlaceDestiny'");
    target.tvDestiny = Utils.castView(view, R.id.tvDestiny, "field 'tvDestiny'", TextView.class);
    tvDestinyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlaceDestiny();
      }
    });
    target.cvDateTime = Utils.findRequiredViewAsType(source, R.id.cvDateTime, "field 'cvDateTime'", CardView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonAction, "field 'buttonAction' and method 'action'");
    target.buttonAction = Utils.castView(view, R.id.buttonAction, "field 'buttonAction'", Button.class);
    buttonActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // action and the two picker handlers receive the clicked view, while startPlaceOrigin,
        // startPlaceDestiny and cancel take no argument.
        target.action(p0);
      }
    });
    target.ivIconLocation = Utils.findRequiredViewAsType(source, R.id.ivIconLocation, "field 'ivIconLocation'", ImageView.class);
    target.clDashboard = Utils.findRequiredViewAsType(source, R.id.clDashboard, "field 'clDashboard'", ConstraintLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // clBack, llDate and llHour have no activity field; only their listeners are bound, and the
    // views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.clBack, "method 'cancel'");
    clBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDate, "method 'openCalendar'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalendar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHour, "method 'openClockDigital'");
    llHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openClockDigital(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationPointActivity target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvOrigin = null;
    target.tvOrigin = null;
    target.cvDestiny = null;
    target.tvDestiny = null;
    target.cvDateTime = null;
    target.tvDate = null;
    target.tvHour = null;
    target.buttonAction = null;
    target.ivIconLocation = null;
    target.clDashboard = null;
    target.tvHeader = null;

    // Each listener holds the activity through the final target parameter, so removing them stops
    // the views from referencing it.
    tvOriginView.setOnClickListener(null);
    tvOriginView = null;
    tvDestinyView.setOnClickListener(null);
    tvDestinyView = null;
    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
    clBackView.setOnClickListener(null);
    clBackView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llHourView.setOnClickListener(null);
    llHourView = null;
  }
}
