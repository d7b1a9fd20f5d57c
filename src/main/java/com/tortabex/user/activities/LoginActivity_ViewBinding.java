/*
 * Connects LoginActivity's annotated fields to the views found under a root view and sends clicks
 * on the reset link and the login button to resetAccount and doLogin. The one-argument constructor
 * uses the activity window's decor view as that root. unbind reverses the work by clearing the
 * fields and listeners, and a second call throws.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the activity's own
   * fields have been nulled.
   */
  private View tvResetAccontView;

  private View buttonLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that quotes this description when the id is absent,
    // and castView checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvResetAccont, "field 'tvForgetPassword' and method 'resetAccount'");
    target.tvForgetPassword = Utils.castView(view, R.id.tvResetAccont, "field 'tvForgetPassword'", TextView.class);
    tvResetAccontView = view;
    // DebouncingOnClickListener ignores further clicks until the click in progress has been
    // handled, which guards against a double tap calling resetAccount twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetAccount();
      }
    });
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'tilEmail'", TextInputLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'tilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'doLogin'");
    target.buttonLogin = Utils.castView(view, R.id.buttonLogin, "field 'buttonLogin'", Button.class);
    buttonLoginView = view;
    // The same debounced wrapper sends clicks on this button to doLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    target.wvTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.wvTermsAndConditions, "field 'wvTermsAndConditions'", WebView.class);
    target.llContainerLogin = Utils.findRequiredViewAsType(source, R.id.llContainerLogin, "field 'llContainerLogin'", LinearLayout.class);
    target.llContainerImage = Utils.findRequiredViewAsType(source, R.id.llContainerImage, "field 'llContainerImage'", LinearLayout.class);
    target.clView = Utils.findRequiredViewAsType(source, R.id.clView, "field 'clView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared before anything else, so a second unbind throws instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvForgetPassword = null;
    target.tilEmail = null;
    target.tilPassword = null;
    target.buttonLogin = null;
    target.wvTermsAndConditions = null;
    target.llContainerLogin = null;
    target.llContainerImage = null;
    target.clView = null;

    tvResetAccontView.setOnClickListener(null);
    tvResetAccontView = null;
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
  }
}
