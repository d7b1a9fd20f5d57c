/*
 * Binds LocationsActivity's layout. The constructor fills the activity's five view fields by id
 * and routes taps on the clear icon and on clLeftAction to clearLocation and clLeftAction. Those
 * two clickable views are kept here so unbind can detach their listeners, and unbind nulls
 * everything and throws if called twice.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class LocationsActivity_ViewBinding implements Unbinder {
  private LocationsActivity target;

  private View ivClearLocationView;

  private View clLeftActionView;

  public LocationsActivity_ViewBinding(LocationsActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LocationsActivity_ViewBinding(final LocationsActivity target, View source) {
    this.target = target;

    View view;
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rvLocation, "field 'rvLocation'", RecyclerView.class);
    target.etSearchDirection = Utils.findRequiredViewAsType(source, R.id.etSearchDirection, "field 'etSearchDirection'", TextView.class);
    target.ivSearchLocation = Utils.findRequiredViewAsType(source, R.id.ivSearchLocation, "field 'ivSearchLocation'", ImageView.class);
    // ivClearLocation is both a field and a click target, so it is found once as a View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ivClearLocation, "field 'ivClearLocation' and method 'clearLocation'");
    target.ivClearLocation = Utils.castView(view, R.id.ivClearLocation, "field 'ivClearLocation'", ImageView.class);
    ivClearLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearLocation();
      }
    });
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // clLeftAction has no activity field; only its listener is bound, and the view is held here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.clLeftAction, "method 'clLeftAction'");
    clLeftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clLeftAction();
      }
    });
  }

  @Override
  public void unbind() {
    LocationsActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLocation = null;
    target.etSearchDirection = null;
    target.ivSearchLocation = null;
    target.ivClearLocation = null;
    target.tvHeader = null;

    // Removing the listeners drops their captured reference to the activity.
    ivClearLocationView.setOnClickListener(null);
    ivClearLocationView = null;
    clLeftActionView.setOnClickListener(null);
    clLeftActionView = null;
  }
}
