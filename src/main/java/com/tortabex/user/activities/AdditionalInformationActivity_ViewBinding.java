/*
 * Binds AdditionalInformationActivity's three text-input layouts, toolbar and title. Taps on the
 * confirm button go to doConfirm through a debounced listener. The confirm view is kept so unbind
 * can remove its listener. unbind clears target first and throws on a second call.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

public class AdditionalInformationActivity_ViewBinding implements Unbinder {
  private AdditionalInformationActivity target;

  private View confirmView;

  @UiThread
  public AdditionalInformationActivity_ViewBinding(AdditionalInformationActivity target) {
    // Looks views up from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdditionalInformationActivity_ViewBinding(AdditionalInformationActivity target,
      View source) {
    this.target = target;

    // Required lookups throw, naming the field, if an id is absent or has another type. onCreate's
    // getEditText calls rely on these fields being filled.
    target.tilAirlineName = Utils.findRequiredViewAsType(source, R.id.tilAirlineName, "field 'tilAirlineName'", TextInputLayout.class);
    target.tilFlightNumber = Utils.findRequiredViewAsType(source, R.id.tilFlightNumber, "field 'tilFlightNumber'", TextInputLayout.class);
    target.tilReference = Utils.findRequiredViewAsType(source, R.id.tilReference, "field 'tilReference'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonConfirm, "method 'doConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilAirlineName = null;
    target.tilFlightNumber = null;
    target.tilReference = null;
    target.toolbar = null;
    target.toolbarTitle = null;

    // Detaching the listener stops the button from calling into the finished activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
