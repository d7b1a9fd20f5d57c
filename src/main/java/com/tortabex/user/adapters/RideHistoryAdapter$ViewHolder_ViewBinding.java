/*
 * Attaches a RideHistoryAdapter.ViewHolder to the ten views of one ride row and later detaches it.
 * The constructor uses Butter Knife's Utils.findRequiredViewAsType to find each view by id in the
 * source view and cast it to the field's type. The quoted field name is passed along to describe
 * the field in the error when a view is missing. unbind sets every field back to null so the
 * holder no longer keeps the row's views.
 */
package com.tortabex.user.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class RideHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null means the bindings were already cleared.
   */
  private RideHistoryAdapter.ViewHolder target;

  public RideHistoryAdapter$ViewHolder_ViewBinding(RideHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rowRideDetail = Utils.findRequiredViewAsType(source, R.id.cvRowRideDetail, "field 'rowRideDetail'", CardView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tvVehicle, "field 'tvVehicle'", TextView.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tvOrigin, "field 'tvOrigin'", TextView.class);
    target.tvDestiny = Utils.findRequiredViewAsType(source, R.id.tvDestiny, "field 'tvDestiny'", TextView.class);
    target.llReservedRideDetail = Utils.findRequiredViewAsType(source, R.id.llReservedRideDetail, "field 'llReservedRideDetail'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvQuantify = Utils.findRequiredViewAsType(source, R.id.tvQuantify, "field 'tvQuantify'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideHistoryAdapter.ViewHolder target = this.target;
    // A second unbind call finds target null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, which makes any repeat call fail at
    // the guard above.
    this.target = null;

    target.rowRideDetail = null;
    target.tvDateTime = null;
    target.tvVehicle = null;
    target.tvOrigin = null;
    target.tvDestiny = null;
    target.llReservedRideDetail = null;
    target.ivIcon = null;
    target.tvQuantify = null;
    target.tvCancel = null;
    target.tvEdit = null;
  }
}
