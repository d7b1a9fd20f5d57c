/*
 * Sets DrawerFragment's four view fields from the inflated view and clears them again on unbind;
 * ButterKnife.bind in the fragment creates it, and the Unbinder it returns is this object.
 */
package com.tortabex.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class DrawerFragment_ViewBinding implements Unbinder {
  private DrawerFragment target;

  @UiThread
  public DrawerFragment_ViewBinding(DrawerFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the ID is absent or the view has a
    // different type.
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rvMenu, "field 'rvMenu'", RecyclerView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMenu = null;
    target.ivUser = null;
    target.tvUsername = null;
    target.tvVersion = null;
  }
}
