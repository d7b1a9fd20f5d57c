/*
 * Connects CancelActivity to its layout: the constructor finds tvHeader and rvReason in the given
 * root and sets click listeners that call clLeftAction and doCancelRide, and unbind clears the
 * fields and listeners again. Every lookup is required, so a layout missing any of these ids fails
 * when binding.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class CancelActivity_ViewBinding implements Unbinder {
  private CancelActivity target;

  private View clLeftActionView;

  private View buttonActionView;

  @UiThread
  public CancelActivity_ViewBinding(CancelActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelActivity_ViewBinding(final CancelActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.rvReason, "field 'rvReason'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clLeftAction, "method 'clLeftAction'");
    clLeftActionView = view;
    // DebouncingOnClickListener ignores a second tap arriving in quick succession, so a fast
    // double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clLeftAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAction, "method 'doCancelRide'");
    buttonActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancelRide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.rvReason = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    clLeftActionView.setOnClickListener(null);
    clLeftActionView = null;
    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
  }
}
