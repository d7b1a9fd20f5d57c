/*
 * Looks up each view of a location row by id, stores it in the matching field of the holder, and
 * clears those fields again on unbind.
 */
package com.tortabex.user.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class LocationHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationHistoryAdapter.ViewHolder target;

  public LocationHistoryAdapter$ViewHolder_ViewBinding(LocationHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given class or binding fails with a message naming the
    // field, so row_location must contain all five ids.
    target.row = Utils.findRequiredViewAsType(source, R.id.clRowLocation, "field 'row'", ConstraintLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tvLocationName, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tvLocationAddress, "field 'address'", TextView.class);
    target.iconAction = Utils.findRequiredViewAsType(source, R.id.ivLocationAction, "field 'iconAction'", ImageView.class);
    target.iconLocationType = Utils.findRequiredViewAsType(source, R.id.ivLocationType, "field 'iconLocationType'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationHistoryAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row = null;
    target.name = null;
    target.address = null;
    target.iconAction = null;
    target.iconLocationType = null;
  }
}
